/*
 * Fills AnPinkCheckBtn's add and title fields by id from the source view and nulls them on unbind.
 * A second unbind throws IllegalStateException because target is already cleared.
 */
package com.privilor.hxs.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;

public class AnPinkCheckBtn_ViewBinding implements Unbinder {
  private AnPinkCheckBtn target;

  @UiThread
  public AnPinkCheckBtn_ViewBinding(AnPinkCheckBtn target, View source) {
    this.target = target;

    target.add = Utils.findRequiredViewAsType(source, R.id.add, "field 'add'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.pinkedTitle, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnPinkCheckBtn target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeat unbind fails at the check above.
    this.target = null;

    target.add = null;
    target.title = null;
  }
}
