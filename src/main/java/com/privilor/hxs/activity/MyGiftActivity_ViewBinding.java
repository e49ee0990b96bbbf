/*
 * Binds MyGiftActivity's image and two text fields to the views with matching ids, and routes
 * clicks on the view with id x to xClick. unbind reverses this by clearing the fields and removing
 * the click listener, so that view no longer holds a reference to the activity.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class MyGiftActivity_ViewBinding implements Unbinder {
  private MyGiftActivity target;

  /**
   * Kept so unbind can detach the listener from the same view it was set on.
   */
  private View xView;

  @UiThread
  public MyGiftActivity_ViewBinding(final MyGiftActivity target, View source) {
    this.target = target;

    View view;
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.nameOne = Utils.findRequiredViewAsType(source, R.id.nameOne, "field 'nameOne'", TextView.class);
    target.nameTwo = Utils.findRequiredViewAsType(source, R.id.nameTwo, "field 'nameTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.x, "method 'xClick'");
    xView = view;
    // The debouncing listener ignores further clicks until the first one has been handled, so
    // rapid taps do not call xClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.xClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyGiftActivity target = this.target;
    // The first unbind sets target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.nameOne = null;
    target.nameTwo = null;

    xView.setOnClickListener(null);
    xView = null;
  }
}
