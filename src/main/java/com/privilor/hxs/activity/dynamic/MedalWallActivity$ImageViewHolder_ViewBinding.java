/*
 * Wires a medal-wall image cell: it finds the required imgPic view in the cell, stores it as the
 * holder's imageView, and routes its debounced clicks to the holder's click method. unbind() must
 * run at most once; it clears the holder field and detaches the listener.
 */
package com.privilor.hxs.activity.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class MedalWallActivity$ImageViewHolder_ViewBinding implements Unbinder {
  private MedalWallActivity.ImageViewHolder target;

  /**
   * Kept separately so unbind can remove the click listener after the holder's field has been
   * nulled.
   */
  private View viewImage;

  @UiThread
  public MedalWallActivity$ImageViewHolder_ViewBinding(final MedalWallActivity.ImageViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgPic, "field 'imageView' and method 'click'");
    target.imageView = Utils.castView(view, R.id.imgPic, "field 'imageView'", ImageView.class);
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedalWallActivity.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
  }
}
