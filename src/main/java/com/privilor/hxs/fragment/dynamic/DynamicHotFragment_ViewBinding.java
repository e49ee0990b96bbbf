/*
 * Finds the recycler, refresh and empty views by id in the inflated layout and assigns them to the
 * fragment's fields, failing at bind time if one is missing or has the wrong type. unbind nulls
 * those fields and may run only once; a second call throws IllegalStateException.
 */
package com.privilor.hxs.fragment.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.EmptyFrameLayout;

public class DynamicHotFragment_ViewBinding implements Unbinder {
  private DynamicHotFragment target;

  @UiThread
  public DynamicHotFragment_ViewBinding(DynamicHotFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", AppSwipeRefreshLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicHotFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyLayout = null;
  }
}
