package com.landario.hj.enjoy.libbodyfat.entity;

import java.io.Serializable;

/**
 * A reading of a weight-only scale: the weight in the scale's unit (0 kg, 1 lb, 2 st, 3 jin) and
 * whether it is stable.
 */
public class AicareWeiData implements Serializable {
    private final double weight;
    private final int unit;
    private final boolean stable;

    public AicareWeiData(double weight, int unit, boolean stable) {
        this.weight = weight;
        this.unit = unit;
        this.stable = stable;
    }

    public double getWeight() {
        return weight;
    }

    public int getUnit() {
        return unit;
    }

    public boolean isStable() {
        return stable;
    }

    @Override
    public String toString() {
        return "AicareWeiData{weight=" + weight + ", unit=" + unit + ", stable=" + stable + "}";
    }
}
