/*
 * Holds a slimming way in nested levels: a title and day count, the user's own plan id, and a list
 * of day entries. Each day entry carries a living plan text, a state and a list of tasks. Each
 * task has a type, time, calories, remarks, title, state and a list of items, and each item has a
 * name, quantity, unit and image. Every field is read through getters and can only be set by
 * reflection, except the task state, the only field with a setter.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * The user's slimming way by day.
 */
public class ScheduleWayBean {
    private String title;
    private String ways_days;
    private MyWaysBean myWays;
    private List<WayBean> way;

    public String getTitle() {
        return title;
    }

    public String getWays_days() {
        return ways_days;
    }

    public MyWaysBean getMyWays() {
        return myWays;
    }

    public List<WayBean> getWay() {
        return way;
    }

    public static class MyWaysBean {
        private String reduce_plan_id;

        public String getReduce_plan_id() {
            return reduce_plan_id;
        }
    }

    public static class WayBean {
        private String living_plan;
        /**
         * The state is a string, so compare it with equals.
         */
        private String isState;
        private List<WayListBean> wayList;

        public String getLiving_plan() {
            return living_plan;
        }

        public String getIsState() {
            return isState;
        }

        public List<WayListBean> getWayList() {
            return wayList;
        }

        public static class WayListBean {
            private String ways_type;
            private String ways_time;
            private String calory;
            private String remarks;
            private String title;
            /**
             * The one field callers can change after loading, so a task's state can be updated in
             * place on the loaded object.
             */
            private String ways_state;
            /**
             * May be null or empty when a task lists no items.
             */
            private List<ItemsBean> items;

            public String getWays_type() {
                return ways_type;
            }

            public String getWays_time() {
                return ways_time;
            }

            public String getCalory() {
                return calory;
            }

            public String getRemarks() {
                return remarks;
            }

            public String getTitle() {
                return title;
            }

            public String getWays_state() {
                return ways_state;
            }

            public void setWays_state(String ways_state) {
                this.ways_state = ways_state;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public static class ItemsBean {
                private String name;
                private String quantity;
                private String unit;
                private String image;

                public String getName() {
                    return name;
                }

                public String getQuantity() {
                    return quantity;
                }

                public String getUnit() {
                    return unit;
                }

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
