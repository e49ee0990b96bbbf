/*
 * Extends BaseBean with an int popularity and a list of DayDetails, each holding one day's meal,
 * sport and plan names as Strings plus an int number.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class ReduceWayDetailsNumberBean extends BaseBean {

    public int popularity;
    public List<DayDetails> list;

    public static class DayDetails extends BaseBean {

        public String sports_remarks;
        public String breakfast_name;
        public String dinner_name;
        public String sport_name;
        public String living_plan;
        public String snack_name;
        public String lunch_name;
        public String food_list;
        public String sport_list;
        public String reduce_plan_id;
        public int number;
    }
}
