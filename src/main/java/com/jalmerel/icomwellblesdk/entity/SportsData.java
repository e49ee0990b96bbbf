/*
 * Parcelable record of activity figures keyed by an hour and minute: step counts by pace,
 * foot-strike and foot-angle tallies, contact and jump timings, jump height and pressure, plus
 * total and medium-pace steps, stride, distance and calories. Values go in through setters with no
 * checks, and getters exist only for hour, minutes and the four pace counts. The Parcel
 * constructor and writeToParcel share one fixed sequence of 17 ints and 2 doubles, from hour to
 * jumpTime, and CREATOR feeds the platform's unparcelling into that constructor.
 */
package com.jalmerel.icomwellblesdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SportsData implements Parcelable {
    //小时
    private int hour;
    //分钟
    private int minutes;
    //行走步数
    private int walkStep;
    //慢走步数
    private int slowStep;
    //快走步数
    private int fastStep;
    //跑步步数
    private int runStep;
    //足拍击情况-内
    private int innerFoot;
    //足拍击情况-正常
    private int normalFoot;
    //足拍击情况-外
    private int outerFoot;
    //足拍击情况-前
    private int frontFoot;
    //足拍击情况-中
    private int middleFoot;
    //足拍击情况-后
    private int backFoot;
    //足外八字-内八字
    private int neiFan;
    // 足外八字-正常
    private int normalFan;
    //足外八字-外八字
    private int waiFan;
    //触地时间
    private int touchGroundTime;
    //起跳时间
    private int jumpTime;
    //起跳高度
    private double jumpHeight;
    //足压
    private double pressure;

    public SportsData() {
    }


    /**
     * Reads hour and minutes first and then the counts, in writeToParcel's exact order. At 4 bytes
     * per int and 8 per double that is 17 × 4 + 2 × 8 = 84 bytes, and a single misplaced read
     * shifts every later value.
     */
    protected SportsData(Parcel in) {
        hour = in.readInt();
        minutes = in.readInt();
        walkStep = in.readInt();
        slowStep = in.readInt();
        fastStep = in.readInt();

        runStep = in.readInt();
        // Strike counts run front, middle, back, then inner, normal, outer, which is not
        // declaration order; the parcel order is the one to preserve.
        frontFoot = in.readInt();
        middleFoot = in.readInt();
        backFoot = in.readInt();
        innerFoot = in.readInt();
        normalFoot = in.readInt();
        outerFoot = in.readInt();
        neiFan = in.readInt();
        normalFan = in.readInt();
        waiFan = in.readInt();
        // These are the only two doubles. They sit between waiFan and touchGroundTime on both
        // sides, so the readDouble calls must stay at this position.
        jumpHeight = in.readDouble();
        pressure = in.readDouble();
        touchGroundTime = in.readInt();
        jumpTime = in.readInt();


    }

    public int getHour() {
        return hour;
    }

    public void setJumpHeight(double jumpHeight) {
        this.jumpHeight = jumpHeight;
    }

    /**
     * Stored without range checks, so an hour outside 0 to 23, or a negative one, passes through
     * unchanged.
     */
    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getWalkStep() {
        return walkStep;
    }

    public void setWalkStep(int walkStep) {
        this.walkStep = walkStep;
    }

    public int getRunStep() {
        return runStep;
    }

    public void setRunStep(int runStep) {
        this.runStep = runStep;
    }

    @Override
    public int describeContents() {
        // 0 signals that no file descriptors are present, since only ints and doubles are written.
        return 0;
    }

    public int getSlowStep() {
        return slowStep;
    }

    public void setFrontFoot(int frontFoot) {
        this.frontFoot = frontFoot;
    }

    public int getFastStep() {
        return fastStep;
    }

    public void setMiddleFoot(int middleFoot) {
        this.middleFoot = middleFoot;
    }

    public void setBackFoot(int backFoot) {
        this.backFoot = backFoot;
    }

    public void setInnerFoot(int innerFoot) {
        this.innerFoot = innerFoot;
    }

    public void setNormalFoot(int normalFoot) {
        this.normalFoot = normalFoot;
    }

    public void setOuterFoot(int outerFoot) {
        this.outerFoot = outerFoot;
    }

    public void setNeiFan(int neiFan) {
        this.neiFan = neiFan;
    }

    public void setNormalFan(int normalFan) {
        this.normalFan = normalFan;
    }

    public void setWaiFan(int waiFan) {
        this.waiFan = waiFan;
    }

    public void setTouchGroundTime(int touchGroundTime) {
        this.touchGroundTime = touchGroundTime;
    }

    public void setJumpTime(int jumpTime) {
        this.jumpTime = jumpTime;
    }

    public void setSlowStep(int slowStep) {
        this.slowStep = slowStep;
    }

    public void setFastStep(int fastStep) {
        this.fastStep = fastStep;
    }

    @Override
    public String toString() {
        // Prints the same nineteen values the parcel carries, in the same order, starting with
        // hour and minutes.
        return "SportsData{" +
                "hour=" + hour +
                ", minutes=" + minutes +
                ", walkStep=" + walkStep +
                ", slowStep=" + slowStep +
                ", fastStep=" + fastStep +
                ", runStep=" + runStep +
                ", frontFoot=" + frontFoot +
                ", middleFoot=" + middleFoot +
                ", backFoot=" + backFoot +
                ", innerFoot=" + innerFoot +
                ", normalFoot=" + normalFoot +
                ", outerFoot=" + outerFoot +
                ", neiFan=" + neiFan +
                ", normalFan=" + normalFan +
                ", waiFan=" + waiFan +
                ", jumpHeight=" + jumpHeight +
                ", pressure=" + pressure +
                ", touchGroundTime=" + touchGroundTime +
                ", jumpTime=" + jumpTime +
                '}';
    }

    /**
     * The platform looks this field up by name. createFromParcel delegates to the protected
     * constructor, and newArray returns a typed array of nulls of the given size.
     */
    public static final Creator<SportsData> CREATOR = new Creator<SportsData>() {
        @Override
        public SportsData createFromParcel(Parcel in) {
            return new SportsData(in);
        }

        @Override
        public SportsData[] newArray(int size) {
            return new SportsData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this write sequence and the constructor's read sequence identical, including which
        // two values are written as doubles.
        dest.writeInt(hour);
        dest.writeInt(minutes);
        dest.writeInt(walkStep);
        dest.writeInt(slowStep);
        dest.writeInt(fastStep);
        dest.writeInt(runStep);
        dest.writeInt(frontFoot);
        dest.writeInt(middleFoot);
        dest.writeInt(backFoot);
        dest.writeInt(innerFoot);
        dest.writeInt(normalFoot);
        dest.writeInt(outerFoot);
        dest.writeInt(neiFan);
        dest.writeInt(normalFan);
        dest.writeInt(waiFan);
        dest.writeDouble(jumpHeight);
        dest.writeDouble(pressure);
        dest.writeInt(touchGroundTime);
        dest.writeInt(jumpTime);

    }

    // Figures the history frames also carry: total and medium-pace steps, stride (cm), distance and calories.
    private int totalStep;
    private int mediumSteps;
    private int strideLength;
    private double distance;
    private double calorie;

    /**
     * totalStep is set on its own and is not computed from the four pace counts; whatever the
     * caller passes is kept.
     */
    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setMediumSteps(int mediumSteps) {
        this.mediumSteps = mediumSteps;
    }

    public void setStrideLength(int strideLength) {
        this.strideLength = strideLength;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }
}
