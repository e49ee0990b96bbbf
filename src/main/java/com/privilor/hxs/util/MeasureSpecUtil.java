/*
 * Builds exact measure specs and renders views onto bitmaps with a white background.
 * createBitmapFromView calls captureView once for the content and once more for an optional
 * header, then stacks the header bitmap above the content bitmap.
 */
package com.privilor.hxs.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

/**
 * 测量规格与控件截图
 */
public class MeasureSpecUtil {
    /**
     * Packs size with EXACTLY mode, so a view measured with this spec takes exactly size pixels.
     */
    public static int toExactMeasureSpec(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    /**
     * 整个控件(含滚动出屏幕的部分)画到一张图上
     */
    public static Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // For a ViewGroup, the height is the larger of its own height and the sum of its
            // direct children's heights. An 800-pixel group with children of 500, 400 and 300
            // gives 1200. Children laid side by side are still summed.
            int contentHeight = 0;
            for (int i = 0; i < group.getChildCount(); i++) {
                contentHeight += group.getChildAt(i).getHeight();
            }
            height = Math.max(height, contentHeight);
        }
        // Both sizes are at least 1 because createBitmap rejects a zero width or height, which a
        // view that has not been laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill comes first, so transparent parts of the view come out white in the
        // image.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 控件截图；header 不为空时画在上方
     */
    public static Bitmap createBitmapFromView(View header, View view) {
        Bitmap content = captureView(view);
        if (header == null) {
            return content;
        }
        Bitmap top = captureView(header);
        // The width is the wider of the two bitmaps and the height is their sum. A 1080x200 header
        // over 1080x1200 content gives 1080x1400, with the content starting at y 200.
        Bitmap result = Bitmap.createBitmap(Math.max(top.getWidth(), content.getWidth()),
                top.getHeight() + content.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.drawBitmap(content, 0, top.getHeight(), null);
        return result;
    }
}
