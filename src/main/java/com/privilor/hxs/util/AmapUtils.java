package com.privilor.hxs.util;

import android.content.Context;

/**
 * 高德地图 Web 服务的 key(AndroidManifest 的 com.amap.api.v2.apikey)
 */
public class AmapUtils {
    public static String getKey(Context context) {
        return ManifestUtils.getMetaData(context, "com.amap.api.v2.apikey", "");
    }
}
