/*
 * Connects the annotated child fields of AppIconTextView to views inside a source hierarchy, and
 * clears them again. The constructor looks up each id in source and casts it to the field's type,
 * so every id must exist there. unbind nulls the fields once; because target is cleared first, a
 * second call throws IllegalStateException.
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

public class AppIconTextView_ViewBinding implements Unbinder {
  private AppIconTextView target;

  @UiThread
  public AppIconTextView_ViewBinding(AppIconTextView target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    // The spacer is held only as a View, so no type cast is applied.
    target.textLeftMarginView = Utils.findRequiredView(source, R.id.v_marginleft, "field 'textLeftMarginView'");
    target.tvReddot = Utils.findRequiredViewAsType(source, R.id.tv_msg_reddot, "field 'tvReddot'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppIconTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
    target.tvNum = null;
    target.ivArrow = null;
    target.textLeftMarginView = null;
    target.tvReddot = null;
  }
}
