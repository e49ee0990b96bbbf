package com.privilor.hxs.bean;

import java.util.List;

/**
 * The slimming schedule home: target weight, records and the band's logs.
 */
public class SlimHomeBean {
    private TargetWeightBean target_weight;
    private LinkBean ad_position;
    private LinkBean hardware_tutorials;
    private WaysBean ways;
    private FoodSportLogsBean foodSport_logs;
    private SleepLogsBean sleep_logs;
    private List<String> weight_logs;
    private List<String> step_logs;
    private List<String> heart_logs;

    public TargetWeightBean getTarget_weight() {
        return target_weight;
    }

    public void setTarget_weight(TargetWeightBean target_weight) {
        this.target_weight = target_weight;
    }

    public LinkBean getAd_position() {
        return ad_position;
    }

    public void setAd_position(LinkBean ad_position) {
        this.ad_position = ad_position;
    }

    public LinkBean getHardware_tutorials() {
        return hardware_tutorials;
    }

    public void setHardware_tutorials(LinkBean hardware_tutorials) {
        this.hardware_tutorials = hardware_tutorials;
    }

    public WaysBean getWays() {
        return ways;
    }

    public void setWays(WaysBean ways) {
        this.ways = ways;
    }

    public FoodSportLogsBean getFoodSport_logs() {
        return foodSport_logs;
    }

    public void setFoodSport_logs(FoodSportLogsBean foodSport_logs) {
        this.foodSport_logs = foodSport_logs;
    }

    public SleepLogsBean getSleep_logs() {
        return sleep_logs;
    }

    public void setSleep_logs(SleepLogsBean sleep_logs) {
        this.sleep_logs = sleep_logs;
    }

    public List<String> getWeight_logs() {
        return weight_logs;
    }

    public void setWeight_logs(List<String> weight_logs) {
        this.weight_logs = weight_logs;
    }

    public List<String> getStep_logs() {
        return step_logs;
    }

    public void setStep_logs(List<String> step_logs) {
        this.step_logs = step_logs;
    }

    public List<String> getHeart_logs() {
        return heart_logs;
    }

    public void setHeart_logs(List<String> heart_logs) {
        this.heart_logs = heart_logs;
    }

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

        public void setInitial_weight(String initial_weight) {
            this.initial_weight = initial_weight;
        }

        public String getTarget_weight() {
            return target_weight;
        }

        public void setTarget_weight(String target_weight) {
            this.target_weight = target_weight;
        }

        public String getLast_weight() {
            return last_weight;
        }

        public void setLast_weight(String last_weight) {
            this.last_weight = last_weight;
        }

        public String getPlan_days() {
            return plan_days;
        }

        public void setPlan_days(String plan_days) {
            this.plan_days = plan_days;
        }

        public String getReduce_weight() {
            return reduce_weight;
        }

        public void setReduce_weight(String reduce_weight) {
            this.reduce_weight = reduce_weight;
        }

        public String getReduce_weight_msg() {
            return reduce_weight_msg;
        }

        public void setReduce_weight_msg(String reduce_weight_msg) {
            this.reduce_weight_msg = reduce_weight_msg;
        }
    }

    public static class LinkBean {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    public static class WaysBean {
        private String title;
        private String total_rate;
        private String ways_state;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTotal_rate() {
            return total_rate;
        }

        public void setTotal_rate(String total_rate) {
            this.total_rate = total_rate;
        }

        public String getWays_state() {
            return ways_state;
        }

        public void setWays_state(String ways_state) {
            this.ways_state = ways_state;
        }
    }

    public static class FoodSportLogsBean {
        private String total_calory;
        private String rest_calory;

        public String getTotal_calory() {
            return total_calory;
        }

        public void setTotal_calory(String total_calory) {
            this.total_calory = total_calory;
        }

        public String getRest_calory() {
            return rest_calory;
        }

        public void setRest_calory(String rest_calory) {
            this.rest_calory = rest_calory;
        }
    }

    public static class SleepLogsBean {
        private String light;
        private String deep;
        private String awake;

        public String getLight() {
            return light;
        }

        public void setLight(String light) {
            this.light = light;
        }

        public String getDeep() {
            return deep;
        }

        public void setDeep(String deep) {
            this.deep = deep;
        }

        public String getAwake() {
            return awake;
        }

        public void setAwake(String awake) {
            this.awake = awake;
        }
    }
}
