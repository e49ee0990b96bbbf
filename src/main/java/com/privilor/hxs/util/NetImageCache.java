/*
 * Maps an image URL to a cache file in the app's internal cache folder netImgCache, named by a key
 * built from hashes of the URL's two halves.
 */
package com.privilor.hxs.util;

import android.text.TextUtils;

import com.landario.hj.enjoy.App;

import java.io.File;

public class NetImageCache {
    public static File getNetImageCacheFile(String url) {
        //获取缓存文件存放目录
        File cacheDir = new File(App.getInstance().getCacheDir()
                                     .getPath() + File.separator + "netImgCache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        //生成文件名,以url为key存放
        return new File(cacheDir, buildCacheKey(url) + ".jpg");    //全部使用jpg文件存储
    }

    public static String buildCacheKey(String url) {
        if (!TextUtils.isEmpty(url) && url.length() > 2) {
            // For an 11-character URL, mid is 5, so the key is the hash of the first 5 characters,
            // then #, then the hash of the last 6.
            int mid = url.length() / 2;
            return url.substring(0, mid).hashCode() + "#" + url.substring(mid, url.length()).hashCode();
        } else {
            return "";
        }
    }
}
