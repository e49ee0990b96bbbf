/*
 * ButterKnife binding class for AnScheduleItemView. The constructor looks up each child view by id
 * in the source view and assigns it to the target's package-private fields, and unbind sets them
 * back to null.
 */
package com.privilor.hxs.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class AnScheduleItemView_ViewBinding implements Unbinder {
  private AnScheduleItemView target;

  @UiThread
  public AnScheduleItemView_ViewBinding(AnScheduleItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so the
    // layout must contain all six ids.
    target.oneTitle = Utils.findRequiredViewAsType(source, R.id.one_title, "field 'oneTitle'", TextView.class);
    target.twoTitle = Utils.findRequiredViewAsType(source, R.id.two_title, "field 'twoTitle'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.unit, "field 'unit'", TextView.class);
    target.anBar = Utils.findRequiredViewAsType(source, R.id.an_bar, "field 'anBar'", AnProgressBar.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.trend = Utils.findRequiredViewAsType(source, R.id.trend, "field 'trend'", AnTrendView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnScheduleItemView target = this.target;
    // A second unbind throws; AnScheduleItemView clears its own unbinder reference after
    // unbinding, so it does not call this twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneTitle = null;
    target.twoTitle = null;
    target.unit = null;
    target.anBar = null;
    target.divider = null;
    target.trend = null;
  }
}
