/*
 * A plain record of public string fields with no initialisers, so any field not set stays null; it
 * extends nothing, so it has no JSON or Parcel helpers.
 */
package com.privilor.hxs.bean;

public class ActLogBean {
    public String id;
    public String admin_user_id;
    public String title;
    public String link;
    public String images;
    public String create_time;
    public String update_time;
    public String start_time;
    public String end_time;
    public String descr;
    public String state;
    /**
     * time_state is a string here, while ActInfoBean.ActBean holds it as an int.
     */
    public String time_state;
    public String banner;
    public String crowds_type;
    public String white_list_id;
    public String new_user_time;
}
