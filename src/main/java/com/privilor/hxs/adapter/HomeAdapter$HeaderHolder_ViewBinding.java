/*
 * Connects a HeaderHolder's recycler field to the RecyclerView with that id in the header layout,
 * and unbind sets the field back to null.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class HomeAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private HomeAdapter.HeaderHolder target;

  @UiThread
  public HomeAdapter$HeaderHolder_ViewBinding(HomeAdapter.HeaderHolder target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeAdapter.HeaderHolder target = this.target;
    // Only the first unbind succeeds; later calls find target null and throw
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
