/*
 * Sets Glide's memory cache, disk cache, default decode format and bitmap pool. Glide calls
 * applyOptions with its builder while it initializes, before any image loads.
 */
package com.privilor.hxs.manger;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.privilor.hxs.bean.StaticClass;
import com.privilor.hxs.util.FileDirs;
import com.privilor.hxs.util.Logger;

import java.io.File;

public class HxsGlideModule extends AppGlideModule implements StaticClass {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        Logger.logInfoDefault("applyOptions:" + builder);

        final int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The cache gets one eighth of the heap limit. For example, a 256 MB max heap gives 32 MB,
        // and the bitmap pool below reuses the same size.
        final int memoryCacheSize = maxMemory / 8;
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        File cacheDirectory = FileDirs.getCacheDirectory(context);
        // When no cache directory is returned, no disk cache is set and Glide keeps its default.
        if (cacheDirectory != null) {
            // 30 * 1024 * 1024 is 31,457,280 bytes, held in a "glide" folder inside the cache
            // directory.
            builder.setDiskCache(new DiskLruCacheFactory(cacheDirectory.getPath(), "glide", 30 * 1024 * 1024));
        }
        // RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, which halves decoded bitmap
        // memory; it is only a preference, so Glide may still decode some images as ARGB.
        builder.setDefaultRequestOptions(new RequestOptions().format(DecodeFormat.PREFER_RGB_565));

        builder.setBitmapPool(new LruBitmapPool(memoryCacheSize));
    }
}
