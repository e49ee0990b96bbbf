/*
 * Binds the tab strip and view pager onto the recommended-user screen. Both views are required, so
 * a layout missing either id fails when the binding is built. unbind clears the two fields and
 * throws if called again.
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

public class RecommentUserListActivity_ViewBinding implements Unbinder {
  private RecommentUserListActivity target;

  @UiThread
  public RecommentUserListActivity_ViewBinding(RecommentUserListActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", AppScrollTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AppViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommentUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
