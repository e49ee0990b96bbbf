/*
 * Detects ROM families and particular models for status bar handling. The two version properties
 * are each read once by reflection and cached in static fields. Model checks lowercase Build
 * strings and test for substrings. The public predicates combine these checks into the rules that
 * status bar code consults.
 */
package com.privilor.hxs.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 机型/ROM 判断，供状态栏处理使用
 */
public class RomHelper {
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_FLYME_VERSION_NAME = "ro.build.display.id";

    private static String miuiVersion;
    private static String flymeVersion;

    /**
     * SystemProperties is a hidden class, so it is reached by reflection. Any failure or null
     * value gives an empty string, which the checks below read as not present.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    private static String miuiVersion() {
        // The first result is cached even when it is empty, so a failed lookup is not retried.
        if (miuiVersion == null) {
            miuiVersion = getSystemProperty(KEY_MIUI_VERSION_NAME);
        }
        return miuiVersion;
    }

    private static String flymeVersion() {
        if (flymeVersion == null) {
            flymeVersion = getSystemProperty(KEY_FLYME_VERSION_NAME);
        }
        return flymeVersion;
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(miuiVersion());
    }

    public static boolean isMiuiV5() {
        // Version checks match exactly. "V8" matches only isMiuiV8, and any other value matches
        // none of the four.
        return "V5".equals(miuiVersion());
    }

    public static boolean isMiuiV6() {
        return "V6".equals(miuiVersion());
    }

    public static boolean isMiuiV7() {
        return "V7".equals(miuiVersion());
    }

    public static boolean isMiuiV8() {
        return "V8".equals(miuiVersion());
    }

    public static boolean isFlyme() {
        // Flyme is detected by the word appearing in the build display id, ignoring case.
        return flymeVersion().toLowerCase().contains("flyme");
    }

    private static boolean isMeizu() {
        // True for the manufacturer literal, ignoring case, or whenever the Flyme check passes.
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER) || isFlyme();
    }

    private static boolean isEssentialPhone() {
        return Build.BRAND.toLowerCase().contains("essential");
    }

    private static boolean isZTKC2016() {
        return Build.MODEL.toLowerCase().contains("zte c2016");
    }

    private static boolean isZUKZ1() {
        return Build.MODEL.toLowerCase().contains("zuk z1");
    }

    /**
     * 4.4 到 8.0 之前不宜做沉浸式的机型
     */
    public static boolean isTranslucentRestricted() {
        // Only the isEssentialPhone model check decides this.
        return isEssentialPhone();
    }

    /**
     * 只能使用 FLAG_TRANSLUCENT_STATUS 的机型
     */
    public static boolean prefersTranslucentFlag() {
        // Both conditions are needed, so these devices return false from M onward.
        return isMeizu() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * 6.0 以下只能使用 FLAG_TRANSLUCENT_STATUS 的机型
     */
    public static boolean prefersTranslucentFlagBelowM() {
        return isMiui();
    }

    public static boolean isTransparentStatusBarUnsupported() {
        // True for either of the two model substrings.
        return isZTKC2016() || isEssentialPhone();
    }

    public static boolean isLightStatusBarUnsupported() {
        // True for either of the two model substrings, one of which also appears in
        // isTransparentStatusBarUnsupported.
        return isZUKZ1() || isZTKC2016();
    }
}
