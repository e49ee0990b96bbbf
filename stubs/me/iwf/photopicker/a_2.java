// Stand-in for the photo preview builder of PhotoPicker (me.iwf.photopicker, not served): opens
// PhotoPagerActivity on the given photos (paths or URLs) at the given one. The members keep the
// names the app calls them by: a() a new builder, a(ArrayList) the photos, b(int) the first one
// shown, a(boolean) whether a delete button is offered, a(ImageView) and a(Activity, List) the
// views the preview opens from, a(int) the action, a(Activity) to open it.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private ArrayList<String> photos = new ArrayList<>();
    private int currentItem;
    private boolean showDeleteButton = true;
    private int action;

    public static a_2 a() {
        return new a_2();
    }

    public a_2 a(ArrayList<String> photos) {
        this.photos = photos == null ? new ArrayList<String>() : photos;
        return this;
    }

    public a_2 b(int currentItem) {
        this.currentItem = currentItem;
        return this;
    }

    public a_2 a(boolean showDeleteButton) {
        this.showDeleteButton = showDeleteButton;
        return this;
    }

    public a_2 a(int action) {
        this.action = action;
        return this;
    }

    public a_2 a(ImageView fromView) {
        return this;
    }

    public a_2 a(Activity activity, List<View> fromViews) {
        return this;
    }

    public void a(Activity activity) {
        Intent intent = new Intent(activity, PhotoPagerActivity.class);
        intent.putStringArrayListExtra(PhotoPagerActivity.EXTRA_PHOTOS, photos);
        intent.putExtra(PhotoPagerActivity.EXTRA_CURRENT_ITEM, currentItem);
        intent.putExtra(PhotoPagerActivity.EXTRA_SHOW_DELETE, showDeleteButton);
        intent.putExtra(PhotoPagerActivity.EXTRA_ACTION, action);
        activity.startActivity(intent);
    }
}
