/*
 * Butter Knife binding for AnCalendar. The constructor looks up the grid and the week bar in the
 * inflated view and assigns them to the target's fields, and unbind sets those fields back to
 * null.
 */
package com.privilor.hxs.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.CustomGridView;

public class AnCalendar_ViewBinding implements Unbinder {
  private AnCalendar target;

  @UiThread
  public AnCalendar_ViewBinding(AnCalendar target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid, "field 'gridView'", CustomGridView.class);
    target.weekBar = Utils.findRequiredViewAsType(source, R.id.weekBar, "field 'weekBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnCalendar target = this.target;
    // target is nulled on the first unbind, so a second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.weekBar = null;
  }
}
