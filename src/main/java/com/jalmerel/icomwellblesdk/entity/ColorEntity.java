/*
 * Groups five int arrays, one each for shake, fast, run, impact and slow, which other classes in
 * this package can read directly because the fields have no access modifier. Setters keep the
 * caller's array reference, so later edits to that array show through here.
 */
package com.jalmerel.icomwellblesdk.entity;

import java.util.Arrays;

public class ColorEntity {
    int[] byteShake;
    int[] byteFast;
    int[] byteRun;
    int[] byteImpact;
    int[] byteSlow;

    public void setByteSlow(int[] byteSlow) {
        this.byteSlow = byteSlow;
    }

    public void setByteShake(int[] byteShake) {
        this.byteShake = byteShake;
    }

    public void setByteFast(int[] byteFast) {
        this.byteFast = byteFast;
    }

    public void setByteRun(int[] byteRun) {
        this.byteRun = byteRun;
    }

    public void setByteImpact(int[] byteImpact) {
        this.byteImpact = byteImpact;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for an array never set and [] for an empty one.
        return "ColorEntity{" +
                "byteShake=" + Arrays.toString(byteShake) +
                ", byteFast=" + Arrays.toString(byteFast) +
                ", byteRun=" + Arrays.toString(byteRun) +
                ", byteImpact=" + Arrays.toString(byteImpact) +
                ", byteSlow=" + Arrays.toString(byteSlow) +
                '}';
    }
}
