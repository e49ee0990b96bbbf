/*
 * Step-count snapshot holding calories, distance, step total, a long date and a day string.
 */
package com.privilor.hxs.bean;

public class SysStepData {
    public float calorie;
    public float distance;
    public long step;
    public long date;
    public String today;
}
