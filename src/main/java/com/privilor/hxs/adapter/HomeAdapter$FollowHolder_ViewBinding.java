/*
 * Binds the single RecyclerView of a FollowHolder by id and clears it again on unbind; a layout
 * without that id makes the constructor throw.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class HomeAdapter$FollowHolder_ViewBinding implements Unbinder {
  private HomeAdapter.FollowHolder target;

  @UiThread
  public HomeAdapter$FollowHolder_ViewBinding(HomeAdapter.FollowHolder target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.FollowHolder target = this.target;
    // Because target is cleared first, a repeated unbind throws instead of running the clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
