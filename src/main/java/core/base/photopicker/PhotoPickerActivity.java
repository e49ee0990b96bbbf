/*
 * Opens the photo picker library as soon as this screen starts, reads the chosen paths from its
 * result, then closes. Callers learn the choice only through the EventBus event, so they must be
 * registered and must match on their own tag.
 */
package core.base.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import core.base.photopicker.beans.PhotoPickedEvent;

import me.iwf.photopicker.PhotoPickUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Lets the user pick up to a number of photos (in the photo picker) and posts them on EventBus
 * as a {@link PhotoPickedEvent} under the caller's tag.
 */
public class PhotoPickerActivity extends Activity {
    private static final String EXTRA_TAG = "tag";
    private static final String EXTRA_MAX = "max";
    private static final int REQUEST_PICK = 1;

    public static void start(Activity activity, boolean showCamera, String tag, int max) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(EXTRA_TAG, tag);
        intent.putExtra(EXTRA_MAX, max);
        // The screen is started without a request code, because the answer comes back as an event.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation, so the picker isn't opened again over the one already running.
        if (savedInstanceState == null) {
            // max defaults to 1 when no extra was given.
            PhotoPickUtils.start(this, getIntent().getIntExtra(EXTRA_MAX, 1), null, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(me.iwf.photopicker.PhotoPickerActivity.KEY_SELECTED_PHOTOS);
            if (photos != null && !photos.isEmpty()) {
                EventBus.getDefault().post(new PhotoPickedEvent(getIntent().getStringExtra(EXTRA_TAG), photos));
            }
        }
        // Finishes on every result, a cancel included, since this screen has nothing of its own to
        // show.
        finish();
    }
}
