/*
 * Static bitmap helpers: tinting a resource image and centring an icon on it, rotating and
 * mirroring a camera picture, and writing a bitmap to a JPEG file.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */
public class BitmapUtils {
    /**
     * 原图上蒙一层颜色，正中再画一个给定大小的图标
     */
    public static BitmapDrawable createTintedDrawable(Context context, int sourceResId, int tintColor,
                                                      int overlayResId, int overlayWidth, int overlayHeight) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), sourceResId);
        // Decoded resources may be immutable, and a Canvas needs a mutable bitmap, so the drawing
        // goes onto an ARGB_8888 copy.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // drawColor blends over the image, so a translucent colour leaves the picture visible and
        // an opaque one hides it.
        canvas.drawColor(tintColor);
        Bitmap overlay = BitmapFactory.decodeResource(context.getResources(), overlayResId);
        if (overlay != null) {
            // The icon is scaled to the given size and centred: on a 200×100 image, a 40×40 icon
            // starts at left 80, top 30.
            int left = (result.getWidth() - overlayWidth) / 2;
            int top = (result.getHeight() - overlayHeight) / 2;
            canvas.drawBitmap(overlay, null, new Rect(left, top, left + overlayWidth, top + overlayHeight), null);
        }
        return new BitmapDrawable(context.getResources(), result);
    }

    /**
     * 按角度旋转；前置摄像头的照片再左右翻转
     */
    public static Bitmap rotateBitmap(boolean front, int rotation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (front) {
            // The mirror comes after the rotation, so it flips the already rotated picture left to
            // right.
            matrix.postScale(-1, 1);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * @return 保存成功
     */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Missing parent folders are created; if they can't be made, opening the stream fails
            // and the method returns false.
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes JPEG at quality 90 and passes back the result of compress; the stream is
            // closed either way.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Logger.logError("saveBitmapAsJpeg:" + e);
            return false;
        }
    }
}
