/*
 * Parses an object's text as a float; null or unparsable input yields 0.
 */
package com.privilor.hxs.util;

public class FloatParser {
    public static float toFloat(Object object) {
        try {
            return Float.valueOf(object.toString());
        } catch (Exception e) {
            return 0f;
        }
    }
}
