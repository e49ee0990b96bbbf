/*
 * Binds FoodElementActivity's list field to the R.id.list ListView inside the given source view;
 * unbind() clears that reference again so the view can be released.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class FoodElementActivity_ViewBinding implements Unbinder {
  private FoodElementActivity target;

  @UiThread
  public FoodElementActivity_ViewBinding(FoodElementActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodElementActivity target = this.target;
    // A second unbind() call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
