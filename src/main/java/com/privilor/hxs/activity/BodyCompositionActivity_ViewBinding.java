/*
 * Finds the tab layout and view pager in source and stores them in BodyCompositionActivity. unbind
 * clears both fields and throws on a second call. No listeners are attached, so no views are kept.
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

public class BodyCompositionActivity_ViewBinding implements Unbinder {
  private BodyCompositionActivity target;

  @UiThread
  public BodyCompositionActivity_ViewBinding(BodyCompositionActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", AppScrollTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AppViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BodyCompositionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the null check above.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
