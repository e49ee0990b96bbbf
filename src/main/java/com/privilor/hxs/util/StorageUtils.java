/*
 * Returns the app's cache directory, preferring the external one and falling back to internal
 * storage when external storage is unavailable.
 */
package com.privilor.hxs.util;

import android.content.Context;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtils {
    public static File getCacheFolder(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The directory is created when missing; a failed mkdirs is not reported, and the File is
        // returned anyway.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
