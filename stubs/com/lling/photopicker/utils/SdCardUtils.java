// Stand-in for the PhotoPicker library by lling (com.lling.photopicker, not served): whether external storage is there.
package com.lling.photopicker.utils;

import android.os.Environment;

public class SdCardUtils {
    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
