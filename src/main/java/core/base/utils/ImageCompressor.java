package core.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.landario.hj.enjoy.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A picture made ready for upload: at most 1080 px wide, JPEG quality 80, in the cache folder.
 */
public class ImageCompressor {
    public static File compress(String path) throws IOException {
        Bitmap bitmap = decode(path);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        File out = new File(App.getInstance().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            bitmap.recycle();
        }
        return out;
    }

    /** The picture decoded at most 1080 px wide (halved until it fits), or null for no picture. */
    public static Bitmap decode(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / sample > 1080) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
