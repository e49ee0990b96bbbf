package com.torvavio.ble;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as the app calls them. One finished weighing: weight (kg), impedance (ohm) and time.
 */
public class b_2 {
    private final double weight;
    private final int resistance;
    private final long time;

    public b_2(double weight, int resistance, long time) {
        this.weight = weight;
        this.resistance = resistance;
        this.time = time;
    }

    public double getWeight() {
        return weight;
    }

    public int getAdc() {
        return resistance;
    }

    public long getTime() {
        return time;
    }
}
