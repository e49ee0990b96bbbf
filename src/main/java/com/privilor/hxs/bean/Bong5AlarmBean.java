package com.privilor.hxs.bean;

import com.google.gson.annotations.SerializedName;

/**
 * An alarm of the bong 5 band as the server keeps it. weekday lists the repeat days
 * ("1,2,3,4,5,6,7" is every day, empty is once), time is "HH:mm", switch "1" is on.
 */
public class Bong5AlarmBean extends BaseBean {
    public String alarm_id;
    public String index;
    public String name;
    public String weekday;
    public String time;
    @SerializedName("switch")
    public String switchX;
}
