/*
 * Looks up the chart and the no-data label by id into WalkRecordActivity's fields, throwing if
 * either is missing. unbind clears both fields and throws if called a second time.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AnChart;

public class WalkRecordActivity_ViewBinding implements Unbinder {
  private WalkRecordActivity target;

  @UiThread
  public WalkRecordActivity_ViewBinding(WalkRecordActivity target, View source) {
    this.target = target;

    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", AnChart.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkRecordActivity target = this.target;
    // target is nulled before the fields are cleared, which is what makes a repeat call
    // detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.noData = null;
  }
}
