/*
 * Turns stored rows into log text through their toString. formatList writes one verbose line per
 * element under the tag LogUtil, and returns quietly for a null list.
 */
package cn.dalrerel.sdk.pm;

import android.util.Log;

import cn.dalrerel.sdk.db.DBBongBlock;
import cn.dalrerel.sdk.db.DBCurve;

import java.util.List;

/**
 * Log lines for stored rows.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void formatList(List<?> list) {
        if (list == null) {
            return;
        }
        for (Object o : list) {
            Log.v("LogUtil", String.valueOf(o));
        }
    }

    public static String formatBongBlock(DBBongBlock block) {
        // String.valueOf gives "null" for a null row instead of throwing.
        return String.valueOf(block);
    }

    public static String formatCurve(DBCurve curve) {
        return String.valueOf(curve);
    }
}
