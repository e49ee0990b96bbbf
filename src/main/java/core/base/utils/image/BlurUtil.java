/*
 * Makes a blurred bitmap. It scales the source to an eighth of the view's size, or of the source's
 * size while the view has no size yet. It then averages each pixel with its 5×5 neighbourhood,
 * writes the result into that small bitmap and returns it.
 */
package core.base.utils.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * A blurred copy of a picture, for backgrounds: scaled down to a small size (at most 1/8 of the
 * view, or of the picture) and up again, then box-blurred.
 */
public class BlurUtil {
    public static Bitmap blur(Bitmap source, View view) {
        // A width of 0 means the view is not measured yet, so the picture's width is used instead;
        // e.g. a 720-wide view gives 90, and anything under 8 wide still gives 1.
        int width = Math.max(1, (view.getWidth() > 0 ? view.getWidth() : source.getWidth()) / 8);
        int height = Math.max(1, (view.getHeight() > 0 ? view.getHeight() : source.getHeight()) / 8);
        // The copy is a mutable ARGB_8888 bitmap, which the setPixels call at the end needs.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] out = new int[pixels.length];
        int radius = 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        // Neighbours past an edge are clamped to the edge pixel, so n is always
                        // 25. Each channel sum stays at most 25 × 255.
                        int xx = Math.min(width - 1, Math.max(0, x + dx));
                        int yy = Math.min(height - 1, Math.max(0, y + dy));
                        int p = pixels[yy * width + xx];
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                out[y * width + x] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
        small.setPixels(out, 0, width, 0, 0, width, height);
        return small;
    }
}
