// Stand-in for PhotoPicker (me.iwf.photopicker, not served): its helper. REQUEST_CODE is the
// request code of a pick (PhotoPicker's 233); startPickOne(activity, photos) picks one photo,
// startPickMany(activity, photos) up to nine (request code 666), both answered in
// onActivityResult with "SELECTED_PHOTOS"; startPreview(photos, index, context) previews photos.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class PhotoPickUtils {
    public static final int REQUEST_CODE = 233;
    public static final int PICK_MANY_REQUEST = 666;

    public static void startPickOne(Activity activity, ArrayList<String> photos) {
        start(activity, 1, photos, REQUEST_CODE);
    }

    public static void startPickMany(Activity activity, ArrayList<String> photos) {
        start(activity, 9, photos, PICK_MANY_REQUEST);
    }

    public static void start(Activity activity, int maxCount, ArrayList<String> photos, int requestCode) {
        Intent intent = new Intent(activity, PhotoPickerActivity.class);
        intent.putExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, maxCount);
        if (photos != null) intent.putStringArrayListExtra(PhotoPickerActivity.EXTRA_ORIGINAL_PHOTOS, photos);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startPreview(ArrayList<String> photos, int index, Context context) {
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        intent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_PHOTOS, photos);
        intent.putExtra(PhotoPagerActivity.EXTRA_CURRENT_ITEM, index);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
