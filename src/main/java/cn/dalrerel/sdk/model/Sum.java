/*
 * A plain holder for one day's totals, with a getter and setter per field. Nothing here is checked
 * or derived, so each field keeps the last value set and starts at zero.
 */
package cn.dalrerel.sdk.model;

/**
 * Totals of one day: steps, distance, calories and sleep (minutes once summarized).
 */
public class Sum {
    private int step;
    private float distance;
    private float calories;
    /**
     * This is a long, unlike the other counts. The setter stores it unchanged, so its unit is
     * whatever the caller passes.
     */
    private long sleepTimeLength;
    private int sleepTimes;
    private float sleepQuality;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public long getSleepTimeLength() {
        return sleepTimeLength;
    }

    public void setSleepTimeLength(long sleepTimeLength) {
        this.sleepTimeLength = sleepTimeLength;
    }

    public int getSleepTimes() {
        return sleepTimes;
    }

    public void setSleepTimes(int sleepTimes) {
        this.sleepTimes = sleepTimes;
    }

    public float getSleepQuality() {
        return sleepQuality;
    }

    public void setSleepQuality(float sleepQuality) {
        this.sleepQuality = sleepQuality;
    }
}
