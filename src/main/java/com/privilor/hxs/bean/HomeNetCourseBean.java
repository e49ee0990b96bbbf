/*
 * One course entry from the home data, with all fields kept as strings.
 */
package com.privilor.hxs.bean;

public class HomeNetCourseBean {
    public String views_num;
    public String id;
    public String images;
    public String title;
    public String small_title;

}
