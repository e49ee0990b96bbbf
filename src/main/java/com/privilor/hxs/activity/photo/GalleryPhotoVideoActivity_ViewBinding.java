/*
 * Attaches GalleryPhotoVideoActivity's mRecyclerView to the recycler_view view on construction and
 * sets it back to null in unbind.
 */
package com.privilor.hxs.activity.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class GalleryPhotoVideoActivity_ViewBinding implements Unbinder {
  private GalleryPhotoVideoActivity target;

  @UiThread
  public GalleryPhotoVideoActivity_ViewBinding(GalleryPhotoVideoActivity target, View source) {
    this.target = target;

    // Throws if recycler_view is missing from the layout or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryPhotoVideoActivity target = this.target;
    // The first unbind sets target to null, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
