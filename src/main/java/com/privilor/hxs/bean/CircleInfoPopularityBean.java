/*
 * Holds six popularity strings: values for yesterday, today and total, each with a message.
 */
package com.privilor.hxs.bean;

public  class CircleInfoPopularityBean extends BaseBean {

    public String yesterday ;
    public String today ;
    public String total ;
    public String today_msg ;
    public String yesterday_msg ;
    public String total_msg;
}
