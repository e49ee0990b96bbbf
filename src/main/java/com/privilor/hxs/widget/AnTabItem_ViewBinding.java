/*
 * Binds four child views of a tab item into fields of the target object, and clears them again.
 * The constructor looks up each view by id in source and stores it in the matching field; unbind
 * nulls those fields and may run only once.
 */
package com.privilor.hxs.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class AnTabItem_ViewBinding implements Unbinder {
  private AnTabItem target;

  @UiThread
  public AnTabItem_ViewBinding(AnTabItem target, View source) {
    this.target = target;

    target.tabImg = Utils.findRequiredViewAsType(source, R.id.tabImg, "field 'tabImg'", ImageView.class);
    target.tabName = Utils.findRequiredViewAsType(source, R.id.tabName, "field 'tabName'", TextView.class);
    target.unReadView = Utils.findRequiredViewAsType(source, R.id.unReadView, "field 'unReadView'", TextView.class);
    target.tvReddot = Utils.findRequiredViewAsType(source, R.id.tv_reddot, "field 'tvReddot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is nulled before the views are cleared, so a
    // second unbind finds null and throws.
    AnTabItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabImg = null;
    target.tabName = null;
    target.unReadView = null;
    target.tvReddot = null;
  }
}
