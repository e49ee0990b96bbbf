/*
 * Binds only the divider of a RecommentUserListViewHolder and clears it on unbind; the holder
 * finds its horizontal RecyclerView itself with findViewById, so that view is not touched here. A
 * second unbind call throws because target is already null.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class DynamicAdapter$RecommentUserListViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.RecommentUserListViewHolder target;

  @UiThread
  public DynamicAdapter$RecommentUserListViewHolder_ViewBinding(DynamicAdapter.RecommentUserListViewHolder target,
      View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.RecommentUserListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
  }
}
