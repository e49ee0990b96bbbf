/*
 * Finds the recycler and empty views by id and assigns them to the fragment, so a missing or
 * mistyped view fails at bind time. unbind clears both fields and throws if it is called again
 * after the first time.
 */
package com.privilor.hxs.fragment.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.EmptyFrameLayout;

public class DynamicLikeListFragment_ViewBinding implements Unbinder {
  private DynamicLikeListFragment target;

  @UiThread
  public DynamicLikeListFragment_ViewBinding(DynamicLikeListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recy_base, "field 'recyclerView'", RecyclerView.class);
    target.emptyFrameLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyFrameLayout'", EmptyFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicLikeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyFrameLayout = null;
  }
}
