/*
 * Looks up the list, empty-state layout and pull-to-refresh layout by id in the fragment's root
 * view and stores them in the fragment's fields. unbind sets them back to null so the fragment no
 * longer refers to the views. Calling unbind a second time throws, because target was already
 * cleared.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.yan.pullrefreshlayout.PullRefreshLayout;

public class WelfareEventFragment_ViewBinding implements Unbinder {
  private WelfareEventFragment target;

  @UiThread
  public WelfareEventFragment_ViewBinding(WelfareEventFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyFrameLayout.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelfareEventFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.emptyLayout = null;
    target.swipeRefreshLayout = null;
  }
}
