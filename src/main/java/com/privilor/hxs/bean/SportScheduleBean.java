/*
 * Public-field record of one schedule entry, where every value, even the view count, is a string.
 */
package com.privilor.hxs.bean;

public class SportScheduleBean {

    public String id;
    public String title;
    public String small_title;
    public String images;
    public String views_num;
}
