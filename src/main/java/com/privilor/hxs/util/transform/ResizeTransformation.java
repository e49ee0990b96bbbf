/*
 * Scales images inside Glide to a width and height fixed at construction. Those two sizes are also
 * the identity of the transformation, both for the disk cache key and for equals and hashCode.
 */
package com.privilor.hxs.util.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 把图片缩放到给定宽高之内(保持比例)
 */
public class ResizeTransformation extends BitmapTransformation {
    private static final String ID = "com.privilor.hxs.util.transform.ResizeTransformation";

    private final int width;
    private final int height;

    public ResizeTransformation(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The size Glide asks for is ignored. Example: a 1000 x 500 image in a 300 x 300 box
        // becomes 300 x 150.
        return TransformationUtils.fitCenter(pool, toTransform, width, height);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The size is part of the key, so results for different sizes are cached apart.
        messageDigest.update((ID + width + "x" + height).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        // Two instances with equal sizes count as equal, which matches the cache key and hashCode.
        return o instanceof ResizeTransformation && ((ResizeTransformation) o).width == width
                && ((ResizeTransformation) o).height == height;
    }

    @Override
    public int hashCode() {
        return (ID + width + "x" + height).hashCode();
    }
}
