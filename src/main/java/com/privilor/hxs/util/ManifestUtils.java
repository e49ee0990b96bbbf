/*
 * Reads one meta-data value from this app's own manifest entry and returns it in string form, or
 * the default.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest 中的 meta-data
 */
public class ManifestUtils {
    public static String getMetaData(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // An absent key, or one that maps to null, falls back to defValue. Other types are
            // turned into text, so an integer 5 returns "5".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("getMetaData:" + e);
        }
        return defValue;
    }
}
