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
    private WeightBean weight;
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

    public void setId(String id) {
        this.id = id;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getBmi_msg() {
        return bmi_msg;
    }

    public void setBmi_msg(String bmi_msg) {
        this.bmi_msg = bmi_msg;
    }

    public WeightBean getWeight() {
        return weight;
    }

    public void setWeight(WeightBean weight) {
        this.weight = weight;
    }

    public BodyItem getBmi() {
        return bmi;
    }

    public void setBmi(BodyItem bmi) {
        this.bmi = bmi;
    }

    public BodyItem getBfr() {
        return bfr;
    }

    public void setBfr(BodyItem bfr) {
        this.bfr = bfr;
    }

    public BodyItem getSfr() {
        return sfr;
    }

    public void setSfr(BodyItem sfr) {
        this.sfr = sfr;
    }

    public BodyItem getUvi() {
        return uvi;
    }

    public void setUvi(BodyItem uvi) {
        this.uvi = uvi;
    }

    public BodyItem getRom() {
        return rom;
    }

    public void setRom(BodyItem rom) {
        this.rom = rom;
    }

    public BodyItem getBmr() {
        return bmr;
    }

    public void setBmr(BodyItem bmr) {
        this.bmr = bmr;
    }

    public BodyItem getBm() {
        return bm;
    }

    public void setBm(BodyItem bm) {
        this.bm = bm;
    }

    public BodyItem getRosm() {
        return rosm;
    }

    public void setRosm(BodyItem rosm) {
        this.rosm = rosm;
    }

    public BodyItem getMoi() {
        return moi;
    }

    public void setMoi(BodyItem moi) {
        this.moi = moi;
    }

    public BodyItem getPp() {
        return pp;
    }

    public void setPp(BodyItem pp) {
        this.pp = pp;
    }

    public BodyItem getPa() {
        return pa;
    }

    public void setPa(BodyItem pa) {
        this.pa = pa;
    }

    public Advertise getAdvertise() {
        return advertise;
    }

    public void setAdvertise(Advertise advertise) {
        this.advertise = advertise;
    }

    public static class WeightBean {
        private String value;
        private String unit;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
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
        private List<String> cut_points;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public List<String> getLevels() {
            return levels;
        }

        public void setLevels(List<String> levels) {
            this.levels = levels;
        }

        public List<String> getCut_points() {
            return cut_points;
        }

        public void setCut_points(List<String> cut_points) {
            this.cut_points = cut_points;
        }
    }

    public static class Advertise {
        public String text;
        public List<AdBean> community;
        public List<AdBean> mall;
    }
}
