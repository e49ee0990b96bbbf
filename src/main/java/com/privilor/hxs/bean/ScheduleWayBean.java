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

    public void setTitle(String title) {
        this.title = title;
    }

    public String getWays_days() {
        return ways_days;
    }

    public void setWays_days(String ways_days) {
        this.ways_days = ways_days;
    }

    public MyWaysBean getMyWays() {
        return myWays;
    }

    public void setMyWays(MyWaysBean myWays) {
        this.myWays = myWays;
    }

    public List<WayBean> getWay() {
        return way;
    }

    public void setWay(List<WayBean> way) {
        this.way = way;
    }

    public static class MyWaysBean {
        private String reduce_plan_id;

        public String getReduce_plan_id() {
            return reduce_plan_id;
        }

        public void setReduce_plan_id(String reduce_plan_id) {
            this.reduce_plan_id = reduce_plan_id;
        }
    }

    public static class WayBean {
        private String isState;
        private List<WayListBean> wayList;

        public String getIsState() {
            return isState;
        }

        public void setIsState(String isState) {
            this.isState = isState;
        }

        public List<WayListBean> getWayList() {
            return wayList;
        }

        public void setWayList(List<WayListBean> wayList) {
            this.wayList = wayList;
        }

        public static class WayListBean {
            private String title;
            private String ways_state;
            private List<ItemsBean> items;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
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

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public static class ItemsBean {
                private String image;

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }
        }
    }
}
