/*
 * Fills AnImageView's five view fields by id from the given source view and clears them again on
 * unbind. Each lookup requires the view to exist with the stated type. An instance can be unbound
 * once; a second unbind throws IllegalStateException.
 */
package com.privilor.hxs.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;

public class AnImageView_ViewBinding implements Unbinder {
  private AnImageView target;

  @UiThread
  public AnImageView_ViewBinding(AnImageView target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.image, "field 'img'", ImageView.class);
    target.selectedItem = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.selectedItem, "field 'selectedItem'", LinearLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.name, "field 'name'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.number, "field 'number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnImageView target = this.target;
    // target doubles as the bound flag: it is nulled before the fields so a repeat call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.selectedItem = null;
    target.text = null;
    target.name = null;
    target.number = null;
  }
}
