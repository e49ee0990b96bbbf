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
        private String isState;
        private List<WayListBean> wayList;

        public String getIsState() {
            return isState;
        }

        public List<WayListBean> getWayList() {
            return wayList;
        }

        public static class WayListBean {
            private String title;
            private String ways_state;
            private List<ItemsBean> items;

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
                private String image;

                public String getImage() {
                    return image;
                }
            }
        }
    }
}
