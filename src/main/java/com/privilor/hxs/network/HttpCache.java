/*
 * Builds an OkHttp Cache for the given directory and byte limit, then reads the Cache's private
 * internalCache field by reflection, so the package can use both handles on the same cache.
 */
package com.privilor.hxs.network;

import java.io.File;
import java.lang.reflect.Field;

import okhttp3.Cache;
import okhttp3.internal.cache.InternalCache;

/**
 * 网络缓存：OkHttp 的 Cache 及其内部缓存接口(供网络层拦截器写入缓存用)
 */
class HttpCache {
    final Cache cache;
    final InternalCache internalCache;

    HttpCache(File directory, long maxSize) {
        cache = new Cache(directory, maxSize);
        InternalCache internal = null;
        try {
            Field f = Cache.class.getDeclaredField("internalCache");
            f.setAccessible(true);
            internal = (InternalCache) f.get(cache);
        } catch (Exception ignore) {
        }
        // Stays null if the field lookup, access change or read throws, because the exception is
        // swallowed.
        internalCache = internal;
    }
}
