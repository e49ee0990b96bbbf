/*
 * Wires HomeFragment to its inflated layout. The constructor looks up the list, the refresh layout
 * and the red-dot view and assigns them to the fragment's fields, then gives each of four views a
 * debouncing click listener that forwards to onViewClicked, which picks the action by view id. The
 * four clickable views are kept so unbind can detach their listeners; unbind also nulls the
 * fragment's fields and may run only once.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View welfareView;

  private View messageView;

  private View actView;

  private View missionView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or the view has the wrong
    // type, naming the field or method in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AppSwipeRefreshLayout.class);
    target.pointView = Utils.findRequiredView(source, R.id.pointView, "field 'pointView'");
    view = Utils.findRequiredView(source, R.id.welfare_center_iv, "method 'onViewClicked'");
    welfareView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.message_center_iv, "method 'onViewClicked'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_act, "method 'onViewClicked'");
    actView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_mission, "method 'onViewClicked'");
    missionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target first makes any second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refresh = null;
    // Once pointView is null, showRedPoint's null check turns it into a no-op.
    target.pointView = null;

    // Detaching the listeners stops them from calling onViewClicked on the fragment after
    // unbinding.
    welfareView.setOnClickListener(null);
    welfareView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    actView.setOnClickListener(null);
    actView = null;
    missionView.setOnClickListener(null);
    missionView = null;
  }
}
