/*
 * Stores the found ListView on the activity and gives btn_do a debounced listener that calls
 * xClick with no argument. unbind nulls the field and removes that listener, and it throws if run
 * again.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

/**
 * Binds ScheduleBodyActivity's list and routes a click on btn_do to xClick.
 */
public class ScheduleBodyActivity_ViewBinding implements Unbinder {
  private ScheduleBodyActivity target;

  /**
   * btn_do has no field on the activity, so this reference is the only way unbind can reach it to
   * remove the listener.
   */
  private View viewBtnDo;

  @UiThread
  public ScheduleBodyActivity_ViewBinding(final ScheduleBodyActivity target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    // Required lookup: a layout without btn_do throws here.
    view = Utils.findRequiredView(source, R.id.btn_do, "method 'xClick'");
    viewBtnDo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleBodyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a later unbind hits the check above and throws.
    this.target = null;

    target.listView = null;

    viewBtnDo.setOnClickListener(null);
    viewBtnDo = null;
  }
}
