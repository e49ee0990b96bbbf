/*
 * Mutable result holder for totals between two times. Step count is an int, while distance and
 * calories are floats so that they can hold fractions. All three start at 0 until set.
 */
package cn.dalrerel.sdk.model;

/**
 * Steps, distance and calories between two times.
 */
public class IntervalSum {
    private int step;
    private float distance;
    private float calories;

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
}
