/*
 * Binds the recyclerView field of a TVSortActivity to the required view with that id in source,
 * and unbind clears it. A second unbind throws IllegalStateException because target is nulled on
 * the first.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class TVSortActivity_ViewBinding implements Unbinder {
  private TVSortActivity target;

  @UiThread
  public TVSortActivity_ViewBinding(TVSortActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TVSortActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
