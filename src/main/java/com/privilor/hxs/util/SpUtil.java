/*
 * Reads and writes one private preferences file, reached through the application context so that
 * any Context gives the same store. Getters that take a SharePreferenceKey fall back to that key's
 * own default, while the plain-string overloads fall back to "" or 0. Every write goes through
 * commit(), which picks a blocking commit for the Sync variants and an asynchronous apply for the
 * rest. put() picks the typed editor call from the value's runtime type.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.privilor.hxs.conf.SharePreferenceKey;

/**
 * SharedPreferences 读写。带 Sync 后缀的方法同步提交(commit)，其余异步提交(apply)。
 */
public class SpUtil {
    private static final String NAME = "hxs_config";

    /**
     * Using the application context means passing an Activity holds no reference to it, and every
     * call resolves to the same file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * commit() blocks until the write is on disk, so a Sync method can be followed safely by a
     * process exit. apply() returns at once and writes in the background, though reads in this
     * process already see the new value.
     */
    private static void commit(SharedPreferences.Editor editor, boolean sync) {
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    // ---- String ----
    public static String getString(Context context, SharePreferenceKey key) {
        return sp(context).getString(key.getKey(), key.getDefString());
    }

    /**
     * A missing key gives "" rather than null, so callers cannot tell an empty saved value from no
     * value.
     */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, SharePreferenceKey key, String value) {
        commit(sp(context).edit().putString(key.getKey(), value), false);
    }

    public static void putStringSync(Context context, SharePreferenceKey key, String value) {
        commit(sp(context).edit().putString(key.getKey(), value), true);
    }

    // ---- int ----
    public static int getInt(Context context, SharePreferenceKey key) {
        return sp(context).getInt(key.getKey(), key.getDefInt());
    }

    public static int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void putInt(Context context, SharePreferenceKey key, int value) {
        commit(sp(context).edit().putInt(key.getKey(), value), false);
    }

    public static void putIntSync(Context context, SharePreferenceKey key, int value) {
        commit(sp(context).edit().putInt(key.getKey(), value), true);
    }

    // ---- long ----
    public static long getLong(Context context, SharePreferenceKey key) {
        return sp(context).getLong(key.getKey(), key.getDefLong());
    }

    public static long getLong(Context context, String key) {
        return sp(context).getLong(key, 0L);
    }

    public static void putLong(Context context, SharePreferenceKey key, long value) {
        commit(sp(context).edit().putLong(key.getKey(), value), false);
    }

    public static void putLong(Context context, String key, long value) {
        commit(sp(context).edit().putLong(key, value), false);
    }

    public static void putLongSync(Context context, SharePreferenceKey key, long value) {
        commit(sp(context).edit().putLong(key.getKey(), value), true);
    }

    // ---- boolean ----
    public static boolean getBoolean(Context context, SharePreferenceKey key) {
        return sp(context).getBoolean(key.getKey(), key.getDefBoolean());
    }

    public static void putBoolean(Context context, SharePreferenceKey key, boolean value) {
        commit(sp(context).edit().putBoolean(key.getKey(), value), false);
    }

    // ---- any type ----
    /**
     * 读出保存的值(类型与保存时一致)；未保存时为null
     */
    public static <T> T get(Context context, SharePreferenceKey key) {
        // getAll() holds values in the type they were saved with, so an int saved by putInt comes
        // back as an Integer. Asking for another T throws ClassCastException at the caller's
        // assignment, not here.
        return (T) sp(context).getAll().get(key.getKey());
    }

    /**
     * 按值的类型保存；null 删除该项
     */
    public static void put(Context context, SharePreferenceKey key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        String k = key.getKey();
        // Passing null removes the key instead of storing anything, so a later get returns null
        // and typed getters return the key's default.
        if (value == null) {
            editor.remove(k);
        } else if (value instanceof Boolean) {
            editor.putBoolean(k, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(k, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(k, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(k, (Float) value);
        } else {
            // Any other type is stored as its toString() text. A Double such as 1.5 is saved as
            // the string "1.5", so reading it back with get gives a String, not a Double.
            editor.putString(k, value.toString());
        }
        commit(editor, false);
    }

    /**
     * Same behaviour as put, under another name.
     */
    public static void write(Context context, SharePreferenceKey key, Object value) {
        put(context, key, value);
    }

    public static void remove(Context context, SharePreferenceKey key) {
        commit(sp(context).edit().remove(key.getKey()), false);
    }
}
