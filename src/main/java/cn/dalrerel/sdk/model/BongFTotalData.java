/*
 * Immutable bundle of three integer totals, set once in the constructor and read through getters.
 * Serializable lets it be passed in an Intent or a Bundle.
 */
package cn.dalrerel.sdk.model;

import java.io.Serializable;

/**
 * Today's totals the Bong5 reports: steps, distance (m) and calories (kcal).
 */
public class BongFTotalData implements Serializable {
    private int step;
    private int distance;
    private int calories;

    /**
     * No values are checked, so zero or negative numbers are stored as given.
     */
    public BongFTotalData(int step, int distance, int calories) {
        this.step = step;
        this.distance = distance;
        this.calories = calories;
    }

    public int getStep() {
        return step;
    }

    public int getDistance() {
        return distance;
    }

    public int getCalories() {
        return calories;
    }
}
