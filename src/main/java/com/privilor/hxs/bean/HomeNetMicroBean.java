/*
 * One micro-class entry from the home data. images is a single string, and list holds InfoItem
 * children that each carry an id and a title.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class HomeNetMicroBean {

    /**
     * A minimal child item holding only an id and a title.
     */
    public static class InfoItem {
        public String id;
        public String title;
    }

    public String id;
    public String name;
    public String images;
    public String price;
    public String sort;
    public String views_num;
    public String create_time;
    public String update_time;
    public String admin_user_id;
    public String uid;
    public String descr;
    public String big_type_id;
    public List<InfoItem> list;
}
