/*
 * Holds one alarm-clock entry: on state, reminder lead time, time of day in minutes, seven per-day
 * switches and a mode value, exposed through getters and printed in full by toString.
 */
package com.dalrerel.sdk.util;

public class ClockSettings {
    /**
     * Public and mutable directly, unlike the other fields.
     */
    public boolean isSelected = false;
    private boolean isOn = false;
    private int index = 0;
    private int remindBefore = 0;
    // minute
    private Integer time;

    private boolean isUpload = false;

    private boolean isDay1On = false;
    private boolean isDay2On = false;
    private boolean isDay3On = false;
    private boolean isDay4On = false;
    private boolean isDay5On = false;
    private boolean isDay6On = false;
    private boolean isDay7On = false;
    private boolean isDelete = false;
    private int lazyMode;

    public boolean isOn() {
        return isOn;
    }

    public int getRemindBefore() {
        return remindBefore;
    }

    /**
     * A null time is replaced and stored as 480 minutes, 08:00, on first read, so later calls and
     * toString see 480.
     */
    public Integer getTime() {
        if (time == null) {
            time = 60 * 8;
        }
        return time;
    }

    public boolean isDay1On() {
        return isDay1On;
    }

    public boolean isDay2On() {
        return isDay2On;
    }

    public boolean isDay3On() {
        return isDay3On;
    }

    public boolean isDay4On() {
        return isDay4On;
    }

    public boolean isDay5On() {
        return isDay5On;
    }

    public boolean isDay6On() {
        return isDay6On;
    }

    public boolean isDay7On() {
        return isDay7On;
    }

    public int getLazyMode() {
        return lazyMode;
    }

    /**
     * Prints time from the field, so it shows null if getTime has not been called yet.
     */
    @Override
    public String toString() {
        return "ClockSettings{" +
                "isSelected=" + isSelected +
                ", isOn=" + isOn +
                ", index=" + index +
                ", remindBefore=" + remindBefore +
                ", time=" + time +
                ", isUpload=" + isUpload +
                ", day1On=" + isDay1On +
                ", day2On=" + isDay2On +
                ", day3On=" + isDay3On +
                ", day4On=" + isDay4On +
                ", day5On=" + isDay5On +
                ", day6On=" + isDay6On +
                ", day7On=" + isDay7On +
                ", isDelete=" + isDelete +
                ", lazyMode=" + lazyMode +
                '}';
    }
}
