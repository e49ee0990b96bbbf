/*
 * Connects an InfoFragment to its layout: the constructor finds the view pager, tab layout and
 * point view and stores them on the fragment, and gives the add-friend, my-messages and
 * write-diary buttons click listeners that all call xClick. The lookups are required, so a missing
 * view throws at bind time. unbind clears the fragment's fields and the listeners and may be
 * called once; a second call throws.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppScrollTabLayout;
import com.privilor.hxs.widget.AppViewPager;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  private View view2131296400;

  private View view2131296401;

  private View view2131296402;

  @UiThread
  public InfoFragment_ViewBinding(final InfoFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", AppViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", AppScrollTabLayout.class);
    target.pointView = Utils.findRequiredView(source, R.id.pointView, "field 'pointView'");
    view = Utils.findRequiredView(source, R.id.btnAddFriend, "method 'xClick'");
    // The button is kept so unbind can remove its listener.
    view2131296400 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one double tap does not run xClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMyMsg, "method 'xClick'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.writeDiary, "method 'xClick'");
    view2131296402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoFragment target = this.target;
    // Clearing target first makes a second unbind fail instead of touching null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.pointView = null;

    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296402.setOnClickListener(null);
    view2131296402 = null;
  }
}
