/*
 * Parcelable snapshot of activity figures: step counts by pace, foot-strike and foot-angle
 * tallies, contact and jump timings, jump height and pressure, plus medium-pace steps, stride,
 * sport time, distance and calories. Values go in through setters with no range checks and come
 * out through getters, toString or a Parcel. writeToParcel and the Parcel constructor form one
 * contract of 19 ints and 4 doubles in a fixed order that differs from field declaration order,
 * and CREATOR routes the platform's unparcelling into that constructor.
 */
package com.jalmerel.icomwellblesdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RealTimeSportsData implements Parcelable {
    //总步数
    private int totalStep;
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

    public RealTimeSportsData() {
    }


    /**
     * Rebuilds the object by reading values in exactly the order writeToParcel wrote them. A
     * Parcel is read sequentially with no field tags, so one misplaced or wrongly typed read
     * shifts every value after it. At 4 bytes per int and 8 per double, the data is 19 × 4 + 4 × 8
     * = 108 bytes.
     */
    protected RealTimeSportsData(Parcel in) {
        totalStep = in.readInt();
        walkStep = in.readInt();
        slowStep = in.readInt();
        fastStep = in.readInt();
        runStep = in.readInt();
        // Front, middle and back strike counts come before inner, normal and outer here, although
        // the fields are declared the other way round; the writeToParcel order is the one that
        // must be kept.
        frontFoot = in.readInt();
        middleFoot = in.readInt();
        backFoot = in.readInt();
        innerFoot = in.readInt();
        normalFoot = in.readInt();
        outerFoot = in.readInt();
        neiFan = in.readInt();
        normalFan = in.readInt();
        waiFan = in.readInt();
        // These two use readDouble to match writeDouble; reading them as ints would misplace
        // touchGroundTime and every value after it.
        jumpHeight = in.readDouble();
        pressure = in.readDouble();
        touchGroundTime = in.readInt();
        jumpTime = in.readInt();
        // These five land in fields declared near the end of the class. Any new field must be
        // added after calorie in both this constructor and writeToParcel so the positions stay
        // aligned.
        mediumSteps = in.readInt();
        strideLength = in.readInt();
        sportsTime = in.readInt();
        distance = in.readDouble();
        calorie = in.readDouble();
    }

    public int getTotalStep() {
        return totalStep;
    }

    /**
     * Stored as given. Like every setter in this class it does no validation, so negative or
     * out-of-range values pass straight through to the parcel and toString.
     */
    public void setJumpHeight(double jumpHeight) {
        this.jumpHeight = jumpHeight;
    }

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public int getWalkStep() {
        return walkStep;
    }

    public void setPressure(double pressure) {
        this.pressure = pressure;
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

    public int getFrontFoot() {
        return frontFoot;
    }

    public void setFrontFoot(int frontFoot) {
        this.frontFoot = frontFoot;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are packed in, which holds because only ints and doubles are
        // written.
        return 0;
    }

    public int getMiddleFoot() {
        return middleFoot;
    }

    public void setMiddleFoot(int middleFoot) {
        this.middleFoot = middleFoot;
    }

    public int getBackFoot() {
        return backFoot;
    }

    public void setBackFoot(int backFoot) {
        this.backFoot = backFoot;
    }

    public int getInnerFoot() {
        return innerFoot;
    }

    public void setInnerFoot(int innerFoot) {
        this.innerFoot = innerFoot;
    }

    public int getNormalFoot() {
        return normalFoot;
    }

    public void setNormalFoot(int normalFoot) {
        this.normalFoot = normalFoot;
    }

    public int getOuterFoot() {
        return outerFoot;
    }

    public void setOuterFoot(int outerFoot) {
        this.outerFoot = outerFoot;
    }

    public int getNeiFan() {
        return neiFan;
    }

    public void setNeiFan(int neiFan) {
        this.neiFan = neiFan;
    }

    public int getNormalFan() {
        return normalFan;
    }

    public void setNormalFan(int normalFan) {
        this.normalFan = normalFan;
    }

    public int getWaiFan() {
        return waiFan;
    }

    public void setWaiFan(int waiFan) {
        this.waiFan = waiFan;
    }

    public double getJumpHeight() {
        return jumpHeight;
    }

    public void setTouchGroundTime(int touchGroundTime) {
        this.touchGroundTime = touchGroundTime;
    }

    public double getPressure() {
        return pressure;
    }

    public void setJumpTime(int jumpTime) {
        this.jumpTime = jumpTime;
    }

    public int getTouchGroundTime() {
        return touchGroundTime;
    }

    public void setSlowStep(int slowStep) {
        this.slowStep = slowStep;
    }

    public int getJumpTime() {
        return jumpTime;
    }

    public void setFastStep(int fastStep) {
        this.fastStep = fastStep;
    }

    public int getSlowStep() {
        return slowStep;
    }

    public int getFastStep() {
        return fastStep;
    }

    /**
     * The platform finds this public static field by the name CREATOR when unparcelling.
     * createFromParcel hands the Parcel to the protected constructor, and newArray returns a typed
     * array of the requested size whose slots start as null.
     */
    public static final Creator<RealTimeSportsData> CREATOR = new Creator<RealTimeSportsData>() {
        @Override
        public RealTimeSportsData createFromParcel(Parcel in) {
            return new RealTimeSportsData(in);
        }

        @Override
        public RealTimeSportsData[] newArray(int size) {
            return new RealTimeSportsData[size];
        }
    };

    @Override
    public String toString() {
        // Prints the eighteen values from totalStep to jumpTime, with strike counts in parcel
        // order; mediumSteps, strideLength, sportsTime, distance and calorie do not appear in this
        // text.
        return "RealTimeSportsData{" +
                "totalStep=" + totalStep +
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
     * Keep this sequence identical to RealTimeSportsData(Parcel). The order is: totalStep,
     * walkStep, slowStep, fastStep, runStep, frontFoot, middleFoot, backFoot, innerFoot,
     * normalFoot, outerFoot, neiFan, normalFan, waiFan, jumpHeight, pressure, touchGroundTime,
     * jumpTime, mediumSteps, strideLength, sportsTime, distance, calorie.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(totalStep);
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
        // jumpHeight and pressure are the first two of the four doubles; each writeDouble must
        // pair with a readDouble at the same position in the constructor.
        dest.writeDouble(jumpHeight);
        dest.writeDouble(pressure);
        dest.writeInt(touchGroundTime);
        dest.writeInt(jumpTime);
        // Written after jumpTime, these five values take the same trailing position in the
        // constructor, with distance and calorie as the last two doubles.
        dest.writeInt(mediumSteps);
        dest.writeInt(strideLength);
        dest.writeInt(sportsTime);
        dest.writeDouble(distance);
        dest.writeDouble(calorie);
    }

    // Figures the real-time frames also carry: medium-pace steps, stride (cm), sport time (s), distance and calories.
    private int mediumSteps;
    private int strideLength;
    private int sportsTime;
    private double distance;
    private double calorie;

    public int getMediumSteps() {
        return mediumSteps;
    }

    public void setMediumSteps(int mediumSteps) {
        this.mediumSteps = mediumSteps;
    }

    public int getStrideLength() {
        return strideLength;
    }

    public void setStrideLength(int strideLength) {
        this.strideLength = strideLength;
    }

    public int getSportsTime() {
        return sportsTime;
    }

    public void setSportsTime(int sportsTime) {
        this.sportsTime = sportsTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }
}
