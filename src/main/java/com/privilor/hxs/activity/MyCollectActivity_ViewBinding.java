/*
 * Connects MyCollectActivity's tabLayout and viewpager fields to the views with matching ids under
 * the given root view, and clears them again on unbind. findRequiredViewAsType throws, naming the
 * field, when a view is missing or of the wrong type.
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

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", AppScrollTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", AppViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;
  }
}
