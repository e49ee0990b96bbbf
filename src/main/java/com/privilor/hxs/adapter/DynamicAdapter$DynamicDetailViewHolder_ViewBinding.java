/*
 * Links a DynamicDetailViewHolder to its DynamicItemView and its divider, and breaks that link on
 * unbind. divider is fetched as a plain View because the holder only toggles its visibility, while
 * the DynamicItemView lookup throws if the id holds another view class. Calling unbind a second
 * time throws IllegalStateException.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.DynamicItemView;

public class DynamicAdapter$DynamicDetailViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.DynamicDetailViewHolder target;

  @UiThread
  public DynamicAdapter$DynamicDetailViewHolder_ViewBinding(DynamicAdapter.DynamicDetailViewHolder target,
      View source) {
    this.target = target;

    target.dynamicView = Utils.findRequiredViewAsType(source, R.id.dynamicView, "field 'dynamicView'", DynamicItemView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.DynamicDetailViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dynamicView = null;
    target.divider = null;
  }
}
