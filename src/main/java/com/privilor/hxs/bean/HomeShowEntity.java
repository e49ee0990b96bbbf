/*
 * Extends BaseBean with two day markers kept as Strings and an int counter, adShowDayTimes.
 */
package com.privilor.hxs.bean;

public class HomeShowEntity extends BaseBean {
    public String notificationTipShowDay;//通知栏提示语显示日期
    public String adShowDay;
    public int adShowDayTimes;
}
