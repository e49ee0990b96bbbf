/*
 * A Glide bitmap transformation that center-crops the image to the target size and paints it
 * through a shader onto a rounded rectangle. The right-hand strip is then painted again as a plain
 * rectangle, so only the left two corners stay rounded.
 */
package com.privilor.hxs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    private float radius = 10f;   //图片圆角弧度

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = com.bumptech.glide.load.resource.bitmap.TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        if (bitmap == null) {
            return null;
        }

        // Reuses a bitmap of the right size from Glide's pool when one is free, or else allocates
        // one; both are ARGB_8888, so the cut corners stay transparent.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, result.getWidth(), result.getHeight());
        // This rounds all four corners. The strip drawn next is radius pixels wide and full height
        // and repaints the right edge square: with radius 10 on a 100-pixel-wide image, it covers
        // x from 90 to 100.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        //这一行就是画了一个填充矩形的方法，把右边两个圆角的middle盖住了
        canvas.drawRect(result.getWidth() - radius, 0, result.getWidth(), result.getHeight(), paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
