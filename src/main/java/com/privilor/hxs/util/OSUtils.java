/*
 * Classifies the device ROM on the first call and caches the answer in a static field for later
 * calls.
 */
package com.privilor.hxs.util;

import android.os.Build;

/**
 * 系统(ROM)类型
 */
public class OSUtils {
    public enum ROM {
        MIUI, ColorOS, Other
    }

    private static ROM rom;

    public static ROM getRom() {
        if (rom == null) {
            // A null manufacturer becomes an empty string, so the contains checks can't throw. The
            // MIUI property check runs first, then the manufacturer substrings decide.
            String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
            if (RomHelper.isMiui() || manufacturer.contains("xiaomi")) {
                rom = ROM.MIUI;
            } else if (manufacturer.contains("oppo")) {
                rom = ROM.ColorOS;
            } else {
                rom = ROM.Other;
            }
        }
        return rom;
    }
}
