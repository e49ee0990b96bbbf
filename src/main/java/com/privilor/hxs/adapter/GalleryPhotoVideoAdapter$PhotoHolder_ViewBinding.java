/*
 * Finds the media row's image and title views in the source view and stores them in the target
 * holder; unbind clears them and may be called once.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class GalleryPhotoVideoAdapter$PhotoHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and unbind checks this to reject a second call.
     */
    private GalleryPhotoVideoAdapter.PhotoHolder target;

    @UiThread
    public GalleryPhotoVideoAdapter$PhotoHolder_ViewBinding(
            GalleryPhotoVideoAdapter.PhotoHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent or if the view has a different type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'imageView'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GalleryPhotoVideoAdapter.PhotoHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.imageView = null;
        target.tvTitle = null;
    }
}
