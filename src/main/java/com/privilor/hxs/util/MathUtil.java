/*
 * Wraps decimal-string and float arithmetic in BigDecimal, so results are rounded HALF_UP to a
 * fixed scale before being returned as int or float. Methods that take strings throw
 * NumberFormatException on text that is not a number; only isPositiveFloat catches it.
 */
package com.privilor.hxs.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;

public class MathUtil {

    private static BigDecimal toBigDecimal(String number) {
        return new BigDecimal(number);
    }

    public static int toInt(String number) {
        // intValue truncates toward zero: "3.9" gives 3 and "-3.9" gives -3.
        return toBigDecimal(number).intValue();
    }

    public static float toRoundedFloat(String number) {
        // Two decimals, rounded half up: "2.345" becomes 2.35 before the conversion to float.
        return toBigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float roundToFloat(float bit) {
        return new BigDecimal(bit).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static float subtractToScale(String minuend, String subtrahend, int scale) {
        // The difference is rounded at the given scale: "5.678" minus "1.2" with scale 1 gives
        // 4.5.
        return toBigDecimal(minuend).subtract(toBigDecimal(subtrahend)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static int floatToInt(float number) {
        return new BigDecimal(number).intValue();
    }

    /**
     * 执行比例运算：numerator / denominator 的比值乘以 multiplier，四舍五入取整
     */
    public static int ratioTimes(String numerator, String denominator, String multiplier) {
        BigDecimal numberR = new BigDecimal(numerator);
        BigDecimal numberD = new BigDecimal(denominator);
        BigDecimal multiplierD = new BigDecimal(multiplier);
        // divide() rounds a non-terminating quotient (such as 1/3) to DECIMAL64 precision, and
        // throws ArithmeticException on a zero denominator.
        float ratia = numberR.divide(numberD, MathContext.DECIMAL64).floatValue();
        // With "1", "3" and "100": 1/3 is 0.3333333333333333, which becomes 0.33333334 as a float;
        // times 100 is about 33.33, which rounds to 33.
        return new BigDecimal(ratia).multiply(multiplierD).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * 乘法运算
     */
    public static int multiplyToInt(String left, String right) {
        // Rounded half up to a whole number: "2.5" times "3" is 7.5, giving 8.
        return new BigDecimal(left).multiply(new BigDecimal(right)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * 保证返回两位字符串，例如 09 10
     */
    public static String padTwoDigits(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * 是否是正数
     */
    public static boolean isPositiveFloat(String pointNum) {
        try {
            // Null or empty text, zero, negative numbers and unparsable text all give false.
            if (TextUtils.isEmpty(pointNum)) {
                return false;
            } else {
                float pointF = Float.parseFloat(pointNum);
                if (pointF <= 0) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }
}
