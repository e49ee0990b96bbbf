/*
 * Fills and clears the single RecyclerView field of a NewDynamicListViewHolder. The lookup throws
 * if recyclerView_horizontal is missing or is not a RecyclerView, and unbind nulls its holder
 * reference before the field, so calling unbind twice throws IllegalStateException.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class DynamicAdapter$NewDynamicListViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.NewDynamicListViewHolder target;

  @UiThread
  public DynamicAdapter$NewDynamicListViewHolder_ViewBinding(DynamicAdapter.NewDynamicListViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView_horizontal = Utils.findRequiredViewAsType(source, R.id.recyclerView_horizontal, "field 'recyclerView_horizontal'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.NewDynamicListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_horizontal = null;
  }
}
