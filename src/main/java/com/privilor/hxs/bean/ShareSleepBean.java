package com.privilor.hxs.bean;

public class ShareSleepBean extends BaseBean {
    public String totalHours;//总时
    public String totalMinutes;//总分

    /**
     * Field name reads deeHours, not deepHours. Keep it, because renaming changes the JSON key.
     */
    public String deeHours;//深睡时
    public String deepMinutes;//深睡分

    public String lightHours;//浅睡时
    public String lightMinutes;//浅睡分

    public String awakeHours;//觉醒时
    public String awakeMinutes;//觉醒分

    public String level;
}
