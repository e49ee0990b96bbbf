/*
 * Delegates the non-empty test to ValidationUtils.isNotEmpty and returns its result unchanged.
 */
package com.privilor.hxs.util;

/**
 * 非空判断，见 {@link ValidationUtils}
 */
public class NullCheckUtil {
    public static boolean isNotEmpty(Object o) {
        return ValidationUtils.isNotEmpty(o);
    }
}
