/*
 * Gives a dialog fragment a blurred copy of the activity behind it as its window background. When
 * the fragment starts, onStart draws the activity's decor view into a bitmap an eighth of its
 * size. It then blurs that bitmap with boxBlur and sets it on the dialog window. boxBlur runs
 * blurPass twice, across rows and then down columns.
 */
package com.privilor.hxs.util.blurdialogfragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

/**
 * 对话框背后显示所在页面的模糊截图
 */
public class SupportBlurDialogFragment extends DialogFragment {
    /**
     * 截图先缩小的倍数，再做模糊
     */
    private static final int DOWN_SCALE = 8;
    /**
     * The radius is in pixels of the small bitmap, so at the 8x scale it spans 32 screen pixels.
     */
    private static final int BLUR_RADIUS = 4;

    @Override
    public void onStart() {
        super.onStart();
        FragmentActivity activity = getActivity();
        Dialog dialog = getDialog();
        if (activity == null || dialog == null || dialog.getWindow() == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // A decor view that is not yet laid out has zero size and nothing to capture.
        if (decor.getWidth() <= 0 || decor.getHeight() <= 0) {
            return;
        }
        // Example: a 1080 x 1920 decor gives a 135 x 240 bitmap. The max keeps each side at least
        // 1 for very small views.
        Bitmap small = Bitmap.createBitmap(Math.max(1, decor.getWidth() / DOWN_SCALE),
                Math.max(1, decor.getHeight() / DOWN_SCALE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Scaling the canvas lets the full decor view fit into the small bitmap.
        canvas.scale(1f / DOWN_SCALE, 1f / DOWN_SCALE);
        decor.draw(canvas);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), boxBlur(small, BLUR_RADIUS)));
    }

    /**
     * 横向、纵向各做一次均值模糊
     */
    static Bitmap boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The horizontal pass reads pixels into tmp and the vertical pass writes back into pixels,
        // so two arrays are enough.
        blurPass(pixels, tmp, w, h, radius, true);
        blurPass(tmp, pixels, w, h, radius, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window holds up to 2 * radius + 1 pixels and is cut at the ends of the line.
                // n counts the pixels used, so edge pixels average fewer neighbours rather than
                // mixing in black.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    // The unsigned shift keeps the alpha byte from being sign extended.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                // Each channel is averaged on its own, and every average stays within 0 to 255, so
                // the channels do not overlap when packed.
                out[idx] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
