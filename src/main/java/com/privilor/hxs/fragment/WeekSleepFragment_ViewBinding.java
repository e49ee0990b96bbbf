/*
 * Binds WeekSleepFragment's three view fields by id when constructed and sets them back to null in
 * unbind(). Each lookup throws if its view is missing or of the wrong type, and a second unbind()
 * throws IllegalStateException.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AnWeekSleepView;

public class WeekSleepFragment_ViewBinding implements Unbinder {
  private WeekSleepFragment target;

  @UiThread
  public WeekSleepFragment_ViewBinding(WeekSleepFragment target, View source) {
    this.target = target;

    target.sleepView = Utils.findRequiredViewAsType(source, R.id.sleepView, "field 'sleepView'", AnWeekSleepView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekSleepFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind() fail instead of passing
    // silently.
    this.target = null;

    target.sleepView = null;
    target.progress = null;
    target.noData = null;
  }
}
