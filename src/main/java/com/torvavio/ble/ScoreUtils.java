package com.torvavio.ble;

final class ScoreUtils {
    private ScoreUtils() {
    }

    /**
     * Linear between 100 at the base weight and 50 at the line: base 63, line 81.9, weight 72.45
     * scores 75.
     */
    static float rangeScore(float base, float weight, float line) {
        return 100F - 50F * Math.abs(weight - base) / Math.abs(line - base);
    }
}
