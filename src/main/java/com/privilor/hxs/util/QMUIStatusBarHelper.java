/*
 * Static helpers that make the status bar translucent or transparent and switch its icons and text
 * between dark and light. The dark-mode calls try the MIUI window extra flag through reflection,
 * then the Meizu hidden LayoutParams field, then the Android 6.0 light-status-bar flag. The first
 * one that succeeds is kept in the static darkModeType, and later set or clear calls go straight
 * to it through setDarkModeByType. The translucency calls choose between the translucent-status
 * window flag and a drawn transparent or colored bar, based on RomHelper checks and the SDK level.
 */
package com.privilor.hxs.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 用于修改MIUI、Flyme以及Android 6.0+的状态栏字体颜色, 可用于实现 "沉浸式状态栏"
 */
public class QMUIStatusBarHelper {

    private static int statusBarCache = -1;
    public static float alphaOverride = -1;
    public static float alphaDefault = -1;
    // 已确定的实现方式：0 未确定，1 MIUI，2 Flyme，3 Android 6.0+
    private static int darkModeType = 0;

    @Retention (RetentionPolicy.SOURCE)
    private @interface StatusBarType {
    }

    public static void setTranslucentActivity(Activity activity) {
        setTranslucentWindow(activity.getWindow());
    }

    public static void setTranslucentWindow(Window window) {
        // The default tint is a translucent black, and it is used only on the path that paints the
        // bar with the given color.
        setTranslucentWithColor(window, 0x40000000);
    }


    /**
     * True on 4.4 and above, unless RomHelper reports translucency as restricted; that restriction
     * is ignored from 8.0 on.
     */
    private static boolean isDarkModeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&
                (!RomHelper.isTranslucentRestricted() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentWithColor(Window window, @ColorInt int color) {

        if (!isDarkModeSupported()) { // 仅在4.4+的版本有用
            return;
        }

        Window w = window;

        // && binds tighter than ||, so the translucent flag is used when the ROM always prefers
        // it, or when it prefers it below 6.0 and the device is below API 23.
        if (RomHelper.prefersTranslucentFlag() || RomHelper.prefersTranslucentFlagBelowM() && Build.VERSION.SDK_INT < 23) {
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }

        // On 4.4 without the ROM preference above, nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android 5.0
            // Lets content draw under the status bar while keeping stable insets.
            w.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // On 6.0+ ROMs that pass both RomHelper checks, the bar is fully transparent and the
            // color argument is ignored; otherwise the bar is painted with that color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isNotLegacyRom()) {
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(Color.TRANSPARENT);
            } else {
                w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setStatusBarColor(color);
            }
        }
    }


    /**
     * True only when RomHelper reports neither transparent nor light status bars as unsupported.
     */
    public static boolean isNotLegacyRom() {
        return !RomHelper.isTransparentStatusBarUnsupported() && !RomHelper.isLightStatusBarUnsupported();
    }


    /**
     * 设置状态栏字体图标为深色
     *
     * @return boolean 成功执行返回true
     */
    public static boolean setDarkStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Returns before any probing, so darkModeType stays 0 on such ROMs.
        if (RomHelper.isLightStatusBarUnsupported()) {
            return false;
        }
        // darkModeType is static and never reset, so the method found first is reused for every
        // Activity without probing again.
        if (darkModeType != 0) {
            return setDarkModeByType(activity, darkModeType, true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Order matters. MIUI is tried only where isSupportedRom accepts it.
            // setMeizuDarkStatusBar applies the system light flag before its reflection, so on
            // 6.0+ the icons change even when it returns false and the type-3 branch runs.
            if (isSupportedRom() && setMiuiDarkStatusBar(activity.getWindow(), true)) { //小米设置状态栏深色字体
                darkModeType = 1;
                return true;
            } else if (setMeizuDarkStatusBar(activity.getWindow(), true)) { //魅族设置状态栏深色字体
                darkModeType = 2;
                return true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0的系统
                setLightStatusBarIcons(activity.getWindow(), true);  //将状态栏icon变成黑色
                darkModeType = 3;
                return true;
            }

        }
        // Reached below 4.4, or below 6.0 when neither vendor method worked.
        return false;
    }

    /**
     * Codes 1, 2 and 3 select MIUI, Meizu and the system flag; any other value returns false.
     */
    private static boolean setDarkModeByType(Activity activity, @StatusBarType int type, boolean darkMode) {
        boolean ret = false;
        if (type == 1) {
            ret = setMiuiDarkStatusBar(activity.getWindow(), darkMode);
        } else if (type == 2) {
            ret = setMeizuDarkStatusBar(activity.getWindow(), darkMode);
        } else if (type == 3) {
            ret = setLightStatusBarIcons(activity.getWindow(), darkMode);
        }
        return ret;
    }

    /**
     * 清除状态栏字体图标的深色
     *
     * @return boolean 成功执行返回true
     */
    public static boolean clearDarkStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Unlike setDarkStatusBar, this path has no RomHelper light-bar check.
        if (darkModeType != 0) {
            return setDarkModeByType(activity, darkModeType, false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (isSupportedRom() && setMiuiDarkStatusBar(activity.getWindow(), false)) { //小米清除状态栏深色字体
                darkModeType = 1;
                return true;
            } else if (setMeizuDarkStatusBar(activity.getWindow(), false)) { //魅族清除状态栏深色字体
                darkModeType = 2;
                return true;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0的系统
                setLightStatusBarIcons(activity.getWindow(), false);  //恢复状态栏icon颜色
                darkModeType = 3;
                return true;
            }

        }
        // Reports true even when no method was applied, for example below 4.4.
        return true;
    }

    @TargetApi(23)
    private static int addUiFlagsForDarkMode(Window window, int systemUiState) {
        int newFlags = systemUiState;
        newFlags = addFlagIfSet(window, newFlags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        newFlags = addFlagIfSet(window, newFlags, View.SYSTEM_UI_FLAG_FULLSCREEN);
        newFlags = addFlagIfSet(window, newFlags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        newFlags = addFlagIfSet(window, newFlags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        newFlags = addFlagIfSet(window, newFlags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        newFlags = addFlagIfSet(window, newFlags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return newFlags;
    }


    public static int addFlagIfSet(Window window, int systemUiState, int flagToAdd) {
        // Every bit of flagToAdd must already be set on the decor view for it to be carried over.
        return (window.getDecorView().getSystemUiVisibility() & flagToAdd) == flagToAdd
                ? systemUiState | flagToAdd : systemUiState;
    }

    /**
     * 使用 Android 6.0 的系统方式设置状态栏图标颜色，并保留窗口已有的全屏相关标志
     */
    @TargetApi(23)
    private static boolean setLightStatusBarIcons(Window window, boolean lightStatusBar) {
        // Clearing builds from LAYOUT_STABLE instead, which drops LIGHT_STATUS_BAR along with any
        // flag that addUiFlagsForDarkMode does not keep.
        int flag = lightStatusBar ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        View decorView = window.getDecorView();
        int vis = addUiFlagsForDarkMode(window, flag);
        decorView.setSystemUiVisibility(vis);
        // On MIUI the extra flag is set to match as well.
        if (RomHelper.isMiui()) {
            setMiuiDarkStatusBar(window, lightStatusBar);
        }
        // Always reports success.
        return true;
    }

    /**
     * 设置状态栏字体图标为深色
     *
     * @param window    需要设置的窗口
     * @param lightMode 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiDarkStatusBar(Window window, boolean lightMode) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                // Where this class does not exist the lookup throws and the catch leaves result
                // false, which is how a failed MIUI attempt shows.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The field is static, so the object passed to getInt is ignored.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (lightMode) {
                    // setExtraFlags takes a value and a mask; passing the flag as both sets that
                    // bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
                } else {
                    // A value of 0 with the flag as mask clears only that bit.
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }

        return result;
    }

    private static boolean isSupportedRom() {
        // Reads as (MIUI and below 6.0) or any of MIUI V5 to V8.
        return RomHelper.isMiui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M||
                RomHelper.isMiuiV5() || RomHelper.isMiuiV6() || RomHelper.isMiuiV7() || RomHelper.isMiuiV8();
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     * 可以用来判断是否为Flyme用户
     *
     * @param window        需要设置的窗口
     * @param darkStatusBar 是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     *
     */
    public static boolean setMeizuDarkStatusBar(Window window, boolean darkStatusBar) {
        boolean result = false;
        if (window != null) {
            // Runs on every ROM before the Meizu check, whatever that check returns.
            setLightStatusBarIcons(window, darkStatusBar);
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag field is static, so it is read with null.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (darkStatusBar) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                // The changed LayoutParams take effect only once they are set back on the window.
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
                // Reached only when both hidden fields exist; otherwise the exception leaves
                // result false.
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }


}
