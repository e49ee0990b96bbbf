/*
 * Connects a TabActivity to its five tab items and a ViewStub. The constructor looks up each
 * required view in source and stores it in the activity. It routes every tab's clicks to the
 * single xClick method, which must tell the tabs apart by the clicked view. unbind clears the
 * fields, detaches the listeners and may run only once.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;
import com.privilor.hxs.widget.AnTabItem;

public class TabActivity_ViewBinding implements Unbinder {
  private TabActivity target;

  /**
   * Each tab view is also kept here, so unbind can remove its listener after the activity's field
   * is cleared.
   */
  private View viewHome;

  private View viewStore;

  private View viewSchedule;

  private View viewInfo;

  private View viewUser;

  @UiThread
  public TabActivity_ViewBinding(final TabActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not an AnTabItem. A layout missing a tab therefore fails as soon as the activity binds.
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'xClick'");
    target.home = Utils.castView(view, R.id.home, "field 'home'", AnTabItem.class);
    viewHome = view;
    // After one click, ButterKnife ignores clicks on every debounced view until a task it posts to
    // the main thread runs. Fast taps on two tabs therefore reach xClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.landario.hj.enjoy.R.id.store, "field 'store' and method 'xClick'");
    target.store = Utils.castView(view, com.landario.hj.enjoy.R.id.store, "field 'store'", AnTabItem.class);
    viewStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.landario.hj.enjoy.R.id.schedule, "field 'schedule' and method 'xClick'");
    target.schedule = Utils.castView(view, com.landario.hj.enjoy.R.id.schedule, "field 'schedule'", AnTabItem.class);
    viewSchedule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info, "field 'info' and method 'xClick'");
    target.info = Utils.castView(view, R.id.info, "field 'info'", AnTabItem.class);
    viewInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, com.landario.hj.enjoy.R.id.user, "field 'user' and method 'xClick'");
    target.user = Utils.castView(view, com.landario.hj.enjoy.R.id.user, "field 'user'", AnTabItem.class);
    viewUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    // The stub gets no listener, so unbind only has to null it.
    target.viewStup = Utils.findRequiredViewAsType(source, com.landario.hj.enjoy.R.id.viewStup, "field 'viewStup'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of touching released views.
    this.target = null;

    target.home = null;
    target.store = null;
    target.schedule = null;
    target.info = null;
    target.user = null;
    target.viewStup = null;

    viewHome.setOnClickListener(null);
    viewHome = null;
    viewStore.setOnClickListener(null);
    viewStore = null;
    viewSchedule.setOnClickListener(null);
    viewSchedule = null;
    viewInfo.setOnClickListener(null);
    viewInfo = null;
    viewUser.setOnClickListener(null);
    viewUser = null;
  }
}
