/*
 * Mutable settings holder for one alarm. A new object starts at 08:00, closed, with an empty name,
 * an empty repeat list, and a repeat type and date of 0. Callers read and write it field by field,
 * and toString gives a one-line summary for logs.
 */
package cn.dalrerel.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One alarm of the Bong5: its slot, name, time, repeat days (Sunday first) and repeat type
 * (0 once, 1 every day, 2 on the chosen days).
 */
public class Bong5Alarm {
    private int index;
    private String info = "";
    private int hour = 8;
    private int minute;
    private boolean open;
    /**
     * Starts empty, not with seven entries, so code that indexes it by weekday must fill or size
     * it first.
     */
    private List<Boolean> repeatList = new ArrayList<>();
    private int repeatType;
    private int date;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Returns the live list, so changes made through it change this alarm directly.
     */
    public List<Boolean> getRepeatList() {
        return repeatList;
    }

    /**
     * Stores the given reference itself. A null argument makes getRepeatList return null.
     */
    public void setRepeatList(List<Boolean> repeatList) {
        this.repeatList = repeatList;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    @Override
    public String toString() {
        // Hour and minute are not zero-padded. Example: hour 8 and minute 5 print as "8:5".
        return "Bong5Alarm{index=" + index + ", info=" + info + ", " + hour + ":" + minute + ", open=" + open
                + ", repeatList=" + repeatList + ", repeatType=" + repeatType + ", date=" + date + "}";
    }
}
