/*
 * Holds the slimming home page data as plain read-only objects: a target-weight summary, two
 * title-and-link entries, a slimming-way summary, calorie totals, sleep-stage figures and three
 * lists of log entries. The class never assigns its own fields and has no setters, so they are
 * filled from outside the class, and any field the data lacks stays null. Numeric values arrive as
 * strings, so callers parse them and must cope with null or non-numeric text.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * The slimming schedule home: target weight, records and the band's logs.
 */
public class SlimHomeBean {
    private TargetWeightBean target_weight;
    /**
     * LinkBean is shared by this field and hardware_tutorials; each holds only a title and a link.
     */
    private LinkBean ad_position;
    private LinkBean hardware_tutorials;
    private WaysBean ways;
    private FoodSportLogsBean foodSport_logs;
    private SleepLogsBean sleep_logs;
    /**
     * Weight, step and heart logs are kept as raw strings; nothing here parses or orders them, and
     * each list may be null.
     */
    private List<String> weight_logs;
    private List<String> step_logs;
    private List<String> heart_logs;

    public TargetWeightBean getTarget_weight() {
        return target_weight;
    }

    public LinkBean getAd_position() {
        return ad_position;
    }

    public LinkBean getHardware_tutorials() {
        return hardware_tutorials;
    }

    public WaysBean getWays() {
        return ways;
    }

    public FoodSportLogsBean getFoodSport_logs() {
        return foodSport_logs;
    }

    public SleepLogsBean getSleep_logs() {
        return sleep_logs;
    }

    public List<String> getWeight_logs() {
        return weight_logs;
    }

    public List<String> getStep_logs() {
        return step_logs;
    }

    public List<String> getHeart_logs() {
        return heart_logs;
    }

    /**
     * All six values are strings with no parsing or checks; callers convert them before doing any
     * arithmetic.
     */
    public static class TargetWeightBean {
        private String initial_weight;
        private String target_weight;
        private String last_weight;
        private String plan_days;
        private String reduce_weight;
        private String reduce_weight_msg;

        public String getInitial_weight() {
            return initial_weight;
        }

        public String getTarget_weight() {
            return target_weight;
        }

        public String getLast_weight() {
            return last_weight;
        }

        public String getPlan_days() {
            return plan_days;
        }

        public String getReduce_weight() {
            return reduce_weight;
        }

        public String getReduce_weight_msg() {
            return reduce_weight_msg;
        }
    }

    public static class LinkBean {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }

    public static class WaysBean {
        private String title;
        private String total_rate;
        private String ways_state;

        public String getTitle() {
            return title;
        }

        public String getTotal_rate() {
            return total_rate;
        }

        public String getWays_state() {
            return ways_state;
        }
    }

    public static class FoodSportLogsBean {
        private String total_calory;
        private String rest_calory;

        public String getTotal_calory() {
            return total_calory;
        }

        public String getRest_calory() {
            return rest_calory;
        }
    }

    /**
     * Light, deep and awake sleep figures as strings; no unit or total is enforced here.
     */
    public static class SleepLogsBean {
        private String light;
        private String deep;
        private String awake;

        public String getLight() {
            return light;
        }

        public String getDeep() {
            return deep;
        }

        public String getAwake() {
            return awake;
        }
    }
}
