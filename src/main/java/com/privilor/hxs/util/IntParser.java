/*
 * Parses an object's text as an int; null or unparsable input yields 0.
 */
package com.privilor.hxs.util;

public class IntParser {
    public static int toInt(Object object) {
        try {
            return Integer.valueOf(object.toString());
        } catch (Exception e) {
            return 0;
        }
    }
}
