/*
 * Binds the health-report activity's tab strip and view pager to its fields when the layout is
 * attached, and fails if either required view is missing or has the wrong type. unbind clears both
 * fields and may run only once; a second call finds no target and throws.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppScrollTabLayout;
import com.privilor.hxs.widget.AppViewPager;

public class HealthReportActivity_ViewBinding implements Unbinder {
  private HealthReportActivity target;

  @UiThread
  public HealthReportActivity_ViewBinding(HealthReportActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", AppScrollTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AppViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
