/*
 * Forwards the MIUI check to RomHelper.isMiui, so it shares that class's cached property read.
 */
package com.privilor.hxs.util;

/**
 * ROM 判断
 */
public class RomUtils {
    public static boolean isMiui() {
        return RomHelper.isMiui();
    }
}
