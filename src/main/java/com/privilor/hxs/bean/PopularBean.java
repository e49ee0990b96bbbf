/*
 * Extends BaseBean with total, yesterday and today values, each paired with a message, all
 * Strings.
 */
package com.privilor.hxs.bean;

public class PopularBean extends BaseBean {
    public String total;
    public String yesterday;
    public String today;
    public String total_msg;
    public String yesterday_msg;
    public String today_msg;
}
