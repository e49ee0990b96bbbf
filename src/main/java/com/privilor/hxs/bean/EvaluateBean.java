/*
 * Read-only tree for one evaluation. It has four sections, each wrapping a user_measure object
 * whose fields are Measure key and value pairs, plus user_content, which carries sex. A reader
 * walks from the section to getUser_measure(), then to the named Measure, then to getKey() or
 * getValue(). Any step is null when that part was never filled, so each level needs a check.
 * eval_id is the only public field; everything else is private and has getters only.
 */
package com.privilor.hxs.bean;

/**
 * A body evaluation: standard weight, figure, daily intake and fat burning heart rate for the user.
 */
public class EvaluateBean {
    /**
     * Public and without a getter, unlike every other field in the tree.
     */
    public String eval_id;
    private StandardweightExtent standardweightExtent;
    private StandardFigureScale standardFigureScale;
    private MaximumDailyIntake maximumDailyIntake;
    private FatSportsHeartRate fatSportsHeartRate;
    private UserContent user_content;

    public StandardweightExtent getStandardweightExtent() {
        return standardweightExtent;
    }

    public StandardFigureScale getStandardFigureScale() {
        return standardFigureScale;
    }

    public MaximumDailyIntake getMaximumDailyIntake() {
        return maximumDailyIntake;
    }

    public FatSportsHeartRate getFatSportsHeartRate() {
        return fatSportsHeartRate;
    }

    public UserContent getUser_content() {
        return user_content;
    }

    /**
     * One labelled value. Key and value are both strings, so a reader parses value before
     * computing with it.
     */
    public static class Measure {
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static class StandardweightExtent {
        private UserMeasure user_measure;

        public UserMeasure getUser_measure() {
            return user_measure;
        }

        /**
         * Each section declares its own nested UserMeasure. The four share a name but not a type,
         * so code must name the outer class, for example StandardFigureScale.UserMeasure.
         */
        public static class UserMeasure {
            private Measure weightExtent;
            /**
             * The man and woman values sit side by side, and nothing here picks one; matching one
             * to getUser_content().getSex() is up to the reader.
             */
            private Measure man_weight;
            private Measure woman_weight;
            private Measure health_weight;

            public Measure getWeightExtent() {
                return weightExtent;
            }

            public Measure getMan_weight() {
                return man_weight;
            }

            public Measure getWoman_weight() {
                return woman_weight;
            }

            public Measure getHealth_weight() {
                return health_weight;
            }
        }
    }

    public static class StandardFigureScale {
        private UserMeasure user_measure;

        public UserMeasure getUser_measure() {
            return user_measure;
        }

        public static class UserMeasure {
            /**
             * Eight separate Measure fields for the figure, each read on its own.
             */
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

            public Measure getHipline() {
                return hipline;
            }

            public Measure getThigh_surround() {
                return thigh_surround;
            }

            public Measure getShank_surround() {
                return shank_surround;
            }

            public Measure getShoulder() {
                return shoulder;
            }

            public Measure getWaistline() {
                return waistline;
            }

            public Measure getThigh_length() {
                return thigh_length;
            }

            public Measure getShank_length() {
                return shank_length;
            }
        }
    }

    public static class MaximumDailyIntake {
        private UserMeasure user_measure;

        public UserMeasure getUser_measure() {
            return user_measure;
        }

        public static class UserMeasure {
            /**
             * Like weight, intake comes as one value per sex, with no choice made here.
             */
            private Measure man_kcal;
            private Measure woman_kcal;

            public Measure getMan_kcal() {
                return man_kcal;
            }

            public Measure getWoman_kcal() {
                return woman_kcal;
            }
        }
    }

    public static class FatSportsHeartRate {
        private UserMeasure user_measure;

        public UserMeasure getUser_measure() {
            return user_measure;
        }

        public static class UserMeasure {
            /**
             * This section holds a single Measure.
             */
            private Measure heartRate;

            public Measure getHeartRate() {
                return heartRate;
            }
        }
    }

    public static class UserContent {
        /**
         * sex is raw text; no values are checked here.
         */
        private String sex;

        public String getSex() {
            return sex;
        }
    }
}
