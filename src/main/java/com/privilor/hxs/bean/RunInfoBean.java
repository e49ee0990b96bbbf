/*
 * Holds run statistics: long start and end times, an int count, a float calorie total, int seconds
 * and distance, and three chart values kept as Strings.
 */
package com.privilor.hxs.bean;

/**
 * 跑步统计信息
 */
public class RunInfoBean {
    public long start_time;
    public long end_time;
    public int nums;
    /**
     *  卡路里
     */
    public float out_calory;
    /**
     * 运动时间
     */
    public int second;
    /**
     * 运动距离
     */
    public int distance;
    /**
     * 每公里用时
     */
    public String chart_step_speed;
    /**
     * 平均步频
     */
    public String chart_step_frequency;
    /**
     * 平均步幅
     */
    public String chart_step_extent;
}
