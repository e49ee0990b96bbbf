// Stand-in for the utilities of the georgeyang library (cn.georgeyang, not served): compresses an
// image file to a JPEG no larger than maxWidth x maxHeight and, as far as quality allows, maxKb.
package cn.georgeyang.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public static boolean compress(String srcPath, String outPath, int maxKb, int maxWidth, int maxHeight) {
        if (srcPath == null || outPath == null || !new File(srcPath).isFile()) return false;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false;
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= maxWidth && bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) return false;
        float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)), Math.max(1, (int) (bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File target = new File(outPath);
        if (target.getParentFile() != null) target.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean compressImage(String srcPath, String outPath, int maxKb, int maxWidth, int maxHeight) {
        return compress(srcPath, outPath, maxKb, maxWidth, maxHeight);
    }
}
