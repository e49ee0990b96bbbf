package com.privilor.hxs.bean;

/**
 * A body evaluation: standard weight, figure, daily intake and fat burning heart rate for the user.
 */
public class EvaluateBean {
    public String eval_id;
    private StandardweightExtent standardweightExtent;
    private StandardFigureScale standardFigureScale;
    private MaximumDailyIntake maximumDailyIntake;
    private FatSportsHeartRate fatSportsHeartRate;
    private UserContent user_content;

    public StandardweightExtent getStandardweightExtent() {
        return standardweightExtent;
    }

    public void setStandardweightExtent(StandardweightExtent standardweightExtent) {
        this.standardweightExtent = standardweightExtent;
    }

    public StandardFigureScale getStandardFigureScale() {
        return standardFigureScale;
    }

    public void setStandardFigureScale(StandardFigureScale standardFigureScale) {
        this.standardFigureScale = standardFigureScale;
    }

    public MaximumDailyIntake getMaximumDailyIntake() {
        return maximumDailyIntake;
    }

    public void setMaximumDailyIntake(MaximumDailyIntake maximumDailyIntake) {
        this.maximumDailyIntake = maximumDailyIntake;
    }

    public FatSportsHeartRate getFatSportsHeartRate() {
        return fatSportsHeartRate;
    }

    public void setFatSportsHeartRate(FatSportsHeartRate fatSportsHeartRate) {
        this.fatSportsHeartRate = fatSportsHeartRate;
    }

    public UserContent getUser_content() {
        return user_content;
    }

    public void setUser_content(UserContent user_content) {
        this.user_content = user_content;
    }

    public static class Measure {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public static class StandardweightExtent {
        private UserMeasure user_measure;

        public UserMeasure getUser_measure() {
            return user_measure;
        }

        public void setUser_measure(UserMeasure user_measure) {
            this.user_measure = user_measure;
        }

        public static class UserMeasure {
            private Measure weightExtent;
            private Measure man_weight;
            private Measure woman_weight;
            private Measure health_weight;

            public Measure getWeightExtent() {
                return weightExtent;
            }

            public void setWeightExtent(Measure weightExtent) {
                this.weightExtent = weightExtent;
            }

            public Measure getMan_weight() {
                return man_weight;
            }

            public void setMan_weight(Measure man_weight) {
                this.man_weight = man_weight;
            }

            public Measure getWoman_weight() {
                return woman_weight;
            }

            public void setWoman_weight(Measure woman_weight) {
                this.woman_weight = woman_weight;
            }

            public Measure getHealth_weight() {
                return health_weight;
            }

            public void setHealth_weight(Measure health_weight) {
                this.health_weight = health_weight;
            }
        }
    }

    public static class StandardFigureScale {
        private UserMeasure user_measure;

        public UserMeasure getUser_measure() {
            return user_measure;
        }

        public void setUser_measure(UserMeasure user_measure) {
            this.user_measure = user_measure;
        }

        public static class UserMeasure {
            private Measure chest;
            private Measure hipline;
            private Measure thigh_surround;
            private Measure shank_surround;
            private Measure shoulder;
            private Measure waistline;
            private Measure thigh_length;
            private Measure shank_length;

            public Measure getChest() {
                return chest;
            }

            public void setChest(Measure chest) {
                this.chest = chest;
            }

            public Measure getHipline() {
                return hipline;
            }

            public void setHipline(Measure hipline) {
                this.hipline = hipline;
            }

            public Measure getThigh_surround() {
                return thigh_surround;
            }

            public void setThigh_surround(Measure thigh_surround) {
                this.thigh_surround = thigh_surround;
            }

            public Measure getShank_surround() {
                return shank_surround;
            }

            public void setShank_surround(Measure shank_surround) {
                this.shank_surround = shank_surround;
            }

            public Measure getShoulder() {
                return shoulder;
            }

            public void setShoulder(Measure shoulder) {
                this.shoulder = shoulder;
            }

            public Measure getWaistline() {
                return waistline;
            }

            public void setWaistline(Measure waistline) {
                this.waistline = waistline;
            }

            public Measure getThigh_length() {
                return thigh_length;
            }

            public void setThigh_length(Measure thigh_length) {
                this.thigh_length = thigh_length;
            }

            public Measure getShank_length() {
                return shank_length;
            }

            public void setShank_length(Measure shank_length) {
                this.shank_length = shank_length;
            }
        }
    }

    public static class MaximumDailyIntake {
        private UserMeasure user_measure;

        public UserMeasure getUser_measure() {
            return user_measure;
        }

        public void setUser_measure(UserMeasure user_measure) {
            this.user_measure = user_measure;
        }

        public static class UserMeasure {
            private Measure man_kcal;
            private Measure woman_kcal;

            public Measure getMan_kcal() {
                return man_kcal;
            }

            public void setMan_kcal(Measure man_kcal) {
                this.man_kcal = man_kcal;
            }

            public Measure getWoman_kcal() {
                return woman_kcal;
            }

            public void setWoman_kcal(Measure woman_kcal) {
                this.woman_kcal = woman_kcal;
            }
        }
    }

    public static class FatSportsHeartRate {
        private UserMeasure user_measure;

        public UserMeasure getUser_measure() {
            return user_measure;
        }

        public void setUser_measure(UserMeasure user_measure) {
            this.user_measure = user_measure;
        }

        public static class UserMeasure {
            private Measure heartRate;

            public Measure getHeartRate() {
                return heartRate;
            }

            public void setHeartRate(Measure heartRate) {
                this.heartRate = heartRate;
            }
        }
    }

    public static class UserContent {
        private String sex;

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
