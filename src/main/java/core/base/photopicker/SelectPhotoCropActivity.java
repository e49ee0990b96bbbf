/*
 * Runs a one-photo pick in the picker library, then cuts the largest centred region of the wanted
 * aspect from the decoded picture. It saves the cut as a JPEG in the cache folder and posts its
 * path. The screen closes on every outcome. No event is posted when the pick is cancelled, the
 * file isn't a picture, or writing fails.
 */
package core.base.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.yalantis.ucrop.UCrop;

import core.base.photopicker.beans.PhotoSelectEvent;
import core.base.utils.ImageCompressor;

import me.iwf.photopicker.PhotoPickUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Lets the user pick one photo, cuts it to the given aspect (from the middle) and posts the cut
 * picture's path on EventBus as a {@link PhotoSelectEvent} under the caller's tag.
 */
public class SelectPhotoCropActivity extends Activity {
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_ASPECT_X = "aspect_x";
    private static final String EXTRA_ASPECT_Y = "aspect_y";
    private static final int REQUEST_PICK = 1;

    public static void startAndCrop(Context context, String tag, int colorRes, int aspectX, int aspectY,
                                    boolean showCamera, UCrop.Options options) {
        Intent intent = new Intent(context, SelectPhotoCropActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_ASPECT_X, aspectX);
        intent.putExtra(EXTRA_ASPECT_Y, aspectY);
        // A context that isn't an activity needs a new task to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so the picker isn't opened twice.
        if (savedInstanceState == null) {
            PhotoPickUtils.start(this, 1, null, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(me.iwf.photopicker.PhotoPickerActivity.KEY_SELECTED_PHOTOS);
            if (photos != null && !photos.isEmpty()) {
                // The aspect extras default to 1 each, which gives a square cut.
                String cut = crop(photos.get(0), getIntent().getIntExtra(EXTRA_ASPECT_X, 1),
                        getIntent().getIntExtra(EXTRA_ASPECT_Y, 1));
                if (cut != null) {
                    EventBus.getDefault().post(new PhotoSelectEvent(getIntent().getStringExtra(EXTRA_TAG), cut));
                }
            }
        }
        finish();
    }

    private String crop(String path, int aspectX, int aspectY) {
        // A camera photo is decoded at most 1080 px wide, as an upload is.
        Bitmap source = ImageCompressor.decode(path);
        if (source == null) {
            return null;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // A picture wider than the aspect keeps its full height, otherwise its full width. For
        // example, 1920x1080 at 4:3: 1920*3 > 1080*4, so the width becomes 1080*4/3 = 1440 and the
        // cut starts 240 px in. A zero or negative aspect keeps the whole picture.
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        // createBitmap can hand back the source itself when the region is the whole picture, and
        // recycling it then would spoil the cut.
        if (cut != source) {
            source.recycle();
        }
        // Named by the current time in milliseconds, so each cut gets its own file.
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            // Recycled on every path, because only the file on disk travels with the event.
            cut.recycle();
        }
    }
}
