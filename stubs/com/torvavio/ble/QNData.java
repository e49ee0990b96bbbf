package com.torvavio.ble;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as in its published demo. One finished weighing: weight (kg), impedance (ohm) and time.
 */
public class QNData {
    private final double weight;
    private final int resistance;
    private final long time;

    public QNData(double weight, int resistance, long time) {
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
