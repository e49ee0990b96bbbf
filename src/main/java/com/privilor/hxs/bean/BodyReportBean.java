/*
 * Holds one body report. Every field is private and has only a getter, so nothing outside the
 * class assigns values through these accessors. Weight has its own value and unit pair, each other
 * measurement is a BodyItem, and advertise carries a text with two ad lists.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * A body report as the report screen reads it: one item per measurement.
 */
public class BodyReportBean {
    private String id;
    private String record_date;
    private String today;
    private String bmi_msg;
    /**
     * Weight is kept apart from the BodyItem measurements: it carries only a value and a unit,
     * with no level or bands.
     */
    private WeightBean weight;
    /**
     * The eleven BodyItem fields, bmi through pa, all share one shape. Each stays null until it is
     * filled, so a reader checks each one before use.
     */
    private BodyItem bmi;
    private BodyItem bfr;
    private BodyItem sfr;
    private BodyItem uvi;
    private BodyItem rom;
    private BodyItem bmr;
    private BodyItem bm;
    private BodyItem rosm;
    private BodyItem moi;
    private BodyItem pp;
    private BodyItem pa;
    private Advertise advertise;

    public String getId() {
        return id;
    }

    public String getRecord_date() {
        return record_date;
    }

    public String getToday() {
        return today;
    }

    public String getBmi_msg() {
        return bmi_msg;
    }

    public WeightBean getWeight() {
        return weight;
    }

    public BodyItem getBmi() {
        return bmi;
    }

    public BodyItem getBfr() {
        return bfr;
    }

    public BodyItem getSfr() {
        return sfr;
    }

    public BodyItem getUvi() {
        return uvi;
    }

    public BodyItem getRom() {
        return rom;
    }

    public BodyItem getBmr() {
        return bmr;
    }

    public BodyItem getBm() {
        return bm;
    }

    public BodyItem getRosm() {
        return rosm;
    }

    public BodyItem getMoi() {
        return moi;
    }

    public BodyItem getPp() {
        return pp;
    }

    public BodyItem getPa() {
        return pa;
    }

    public Advertise getAdvertise() {
        return advertise;
    }

    public static class WeightBean {
        /**
         * Value and unit are both text, so a reader parses value before computing with it.
         */
        private String value;
        private String unit;

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * One measurement: its name, value and unit, its level and the level bands
     * (levels has one name per band, cut_points the band limits).
     */
    public static class BodyItem {
        private String name;
        private String value;
        private String unit;
        private String level;
        private List<String> levels;
        /**
         * The band limits are strings too, so comparing them with value means parsing both first.
         */
        private List<String> cut_points;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public String getLevel() {
            return level;
        }

        public List<String> getLevels() {
            return levels;
        }

        public List<String> getCut_points() {
            return cut_points;
        }
    }

    /**
     * Unlike the rest of the class, Advertise has public fields and no getters, so text and the
     * community and mall lists are read directly.
     */
    public static class Advertise {
        public String text;
        public List<AdBean> community;
        public List<AdBean> mall;
    }
}
