/*
 * Holds one day's step statistics as private Strings behind plain getters and setters. generation
 * starts as "1" and the six run and walk breakdown fields start as empty strings, so their getters
 * return non-null values on a fresh instance. The summary fields nums, percent, out_calory,
 * length, record_date and info start null. No value is parsed or derived here, so callers convert
 * these strings before any arithmetic.
 */
package com.privilor.hxs.bean;

/**
 * 走步统计实体
 */

public class ScheduleWalkBean {
    /**
     * A fresh instance already reports "1" here; setGeneration replaces it with any value, null
     * included.
     */
    private String generation = "1";
    /**
     * 本日 总走步圈数
     */
    private String nums;
    /**
     * 距离目标完成率
     */
    private String percent;
    /**
     * 本日卡路里消耗
     */
    private String out_calory;
    /**
     * 本日累计走步分钟数
     */
    private String length;
    /**
     * 记录日期
     */
    private String record_date;

    /**
     * 跑步次数：统计跑步的次数
     */
    private String run_nums = "";

    /**
     * 跑步消耗卡路里：统计跑步消耗卡路里
     */
    private String run_out_calory = "";
    /**
     * 跑步总距离：统计跑步运动的总距离(米)
     */
    private String run_length = "";
    /**
     * 走路次数：统计走路的次数
     */
    private String walk_nums = "";
    /**
     * 走路消耗卡路里：统计走路消耗卡路里
     */
    private String walk_out_calory = "";
    /**
     * 走路总距离：统计走路运动的总距离(米)
     */
    private String walk_length = "";

    public String getGeneration() {
        return generation;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    /**
     * The run and walk getters return "" rather than null until a setter changes them, so callers
     * can test for an empty string before parsing, though a setter may still store null.
     */
    public String getRun_nums() {
        return run_nums;
    }

    public void setRun_nums(String run_nums) {
        this.run_nums = run_nums;
    }

    public String getRun_out_calory() {
        return run_out_calory;
    }

    public void setRun_out_calory(String run_out_calory) {
        this.run_out_calory = run_out_calory;
    }

    public String getRun_length() {
        return run_length;
    }

    public void setRun_length(String run_length) {
        this.run_length = run_length;
    }

    public String getWalk_nums() {
        return walk_nums;
    }

    public void setWalk_nums(String walk_nums) {
        this.walk_nums = walk_nums;
    }

    public String getWalk_out_calory() {
        return walk_out_calory;
    }

    public void setWalk_out_calory(String walk_out_calory) {
        this.walk_out_calory = walk_out_calory;
    }

    public String getWalk_length() {
        return walk_length;
    }

    public void setWalk_length(String walk_length) {
        this.walk_length = walk_length;
    }

    /**
     * An ordinary field declared among the accessors; like nums and percent, it starts null.
     */
    private String info;

    /**
     * length and the other summary getters return null on a fresh instance, unlike the run and
     * walk getters above.
     */
    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getOut_calory() {
        return out_calory;
    }

    public void setOut_calory(String out_calory) {
        this.out_calory = out_calory;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    /**
     * Returns null until setInfo is called.
     */
    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }


}
