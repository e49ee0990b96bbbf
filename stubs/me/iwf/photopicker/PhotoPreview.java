// Stand-in for the photo preview builder of PhotoPicker (me.iwf.photopicker, not served): opens
// PhotoPagerActivity on the given photos (paths or URLs) at the given one. builder() a new builder,
// setPhotos the photos, setCurrentItem the first one shown, setShowDeleteButton whether a delete
// button is offered, setAction the action, start(Activity) to open it, as in PhotoPicker's
// PhotoPreview; setFromView and setFromViews take the views the preview opens from.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreview {
    private ArrayList<String> photos = new ArrayList<>();
    private int currentItem;
    private boolean showDeleteButton = true;
    private int action;

    public static PhotoPreview builder() {
        return new PhotoPreview();
    }

    public PhotoPreview setPhotos(ArrayList<String> photos) {
        this.photos = photos == null ? new ArrayList<String>() : photos;
        return this;
    }

    public PhotoPreview setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        return this;
    }

    public PhotoPreview setShowDeleteButton(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
        return this;
    }

    public PhotoPreview setAction(int action) {
        this.action = action;
        return this;
    }

    public PhotoPreview setFromView(ImageView fromView) {
        return this;
    }

    public PhotoPreview setFromViews(Activity activity, List<View> fromViews) {
        return this;
    }

    public void start(Activity activity) {
        Intent intent = new Intent(activity, PhotoPagerActivity.class);
        intent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_PHOTOS, photos);
        intent.putExtra(PhotoPagerActivity.EXTRA_CURRENT_ITEM, currentItem);
        intent.putExtra(PhotoPagerActivity.EXTRA_SHOW_DELETE, showDeleteButton);
        intent.putExtra(PhotoPagerActivity.EXTRA_ACTION, action);
        activity.startActivity(intent);
    }
}
