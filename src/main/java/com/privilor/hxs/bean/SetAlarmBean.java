package com.privilor.hxs.bean;

/**
 * The alarm the server saved: its id, its slot on the band and its repeat days.
 */
public class SetAlarmBean {
    public String alarm_id;
    public String index;
    public String weekday;
}
