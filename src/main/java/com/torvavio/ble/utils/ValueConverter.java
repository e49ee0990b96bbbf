/*
 * Float helpers for the BLE SDK: half-up rounding to one or two decimals, and a unit conversion
 * chosen by a type code.
 */
package com.torvavio.ble.utils;

import java.math.BigDecimal;

public class ValueConverter {

    public static float roundToTenths(float value) {
        // Parsing String.valueOf(value) rounds the float's printed decimal form rather than its
        // binary value: 2.45f becomes "2.45" and then 2.5.
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        return decimal.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float roundToHundredths(float value) {
        BigDecimal decimal = new BigDecimal(String.valueOf(value));
        return decimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * @param type  调整类型
     * @param value 待调整的值
     * @return 返回调整后的值
     */
    public static float convertByType(int type, float value) {

        switch (type) {
            case 1:    //乘以约 2.2046，结果取 0.2 的整数倍
                // All steps use int arithmetic. For value 50: 5000 × 11023 = 55,115,000; adding
                // 50,000 and dividing by 100,000 gives 551; shifting left gives 1102; dividing by
                // 10 gives 110.2.
                int weight100 = (int) (value * 100);
                int tmp = weight100 * 11023;
                tmp += 50000;
                tmp /= 100000;
                tmp = tmp << 1;
                value = tmp / 10f;
                break;
            case 2:
                value = value * 2;
                break;
        }
        return value;
    }


}
