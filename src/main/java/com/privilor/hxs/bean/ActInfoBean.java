/*
 * Carries a list of ActBean records on top of BaseBean's Gson-based JSON and Parcel support.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class ActInfoBean extends BaseBean{
    public List<ActBean> list;

    /**
     * A non-static inner class, so creating one in code needs an enclosing ActInfoBean instance.
     */
    public class ActBean{
        public String id;
        public String title;
        public String link;
        public String images;
        public String start_time;
        public String end_time;
        public String descr;
        public String state;
        public String share_pic;
        public String banner;
        /**
         * The one int field, so it reads 0 when absent, unlike the strings above, which stay null.
         */
        public int time_state;
    }

}
