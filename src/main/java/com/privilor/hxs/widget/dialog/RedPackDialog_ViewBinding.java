/*
 * Connects RedPackDialog's @BindView fields to the views in its layout, and later clears them. The
 * constructor looks up each id in the source view and assigns the result to the matching field on
 * the target. unbind drops the target and nulls the same fields, so a binding can be cleared once
 * only.
 */
package com.privilor.hxs.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class RedPackDialog_ViewBinding implements Unbinder {
  private RedPackDialog target;

  @UiThread
  public RedPackDialog_ViewBinding(RedPackDialog target, View source) {
    this.target = target;

    target.tvShowTitle = Utils.findRequiredViewAsType(source, R.id.tvShowTitle, "field 'tvShowTitle'", TextView.class);
    target.tvShowDesc = Utils.findRequiredViewAsType(source, R.id.tvShowDesc, "field 'tvShowDesc'", TextView.class);
    target.tvShowDesc2 = Utils.findRequiredViewAsType(source, R.id.tvShowDesc2, "field 'tvShowDesc2'", TextView.class);
    target.tvResultTitle = Utils.findRequiredViewAsType(source, R.id.tvResultTitle, "field 'tvResultTitle'", TextView.class);
    target.tvResultTotal = Utils.findRequiredViewAsType(source, R.id.tvResultTotal, "field 'tvResultTotal'", TextView.class);
    target.tvResultDesc = Utils.findRequiredViewAsType(source, R.id.tvResultDesc, "field 'tvResultDesc'", TextView.class);
    target.tvResultCheck = Utils.findRequiredViewAsType(source, R.id.tvResultCheck, "field 'tvResultCheck'", TextView.class);
    target.imgShow = Utils.findRequiredViewAsType(source, R.id.imgShow, "field 'imgShow'", ImageView.class);
    target.btnOpen = Utils.findRequiredView(source, R.id.btnOpen, "field 'btnOpen'");
    target.layoutShow = Utils.findRequiredView(source, R.id.layoutShow, "field 'layoutShow'");
    target.layoutResult = Utils.findRequiredView(source, R.id.layoutResult, "field 'layoutResult'");
    target.layoutFail = Utils.findRequiredView(source, R.id.layoutFail, "field 'layoutFail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RedPackDialog target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding no longer holds the dialog.
    this.target = null;

    target.tvShowTitle = null;
    target.tvShowDesc = null;
    target.tvShowDesc2 = null;
    target.tvResultTitle = null;
    target.tvResultTotal = null;
    target.tvResultDesc = null;
    target.tvResultCheck = null;
    target.imgShow = null;
    target.btnOpen = null;
    target.layoutShow = null;
    target.layoutResult = null;
    target.layoutFail = null;
  }
}
