/*
 * Connects a TitleViewHolder to its title view and its side image and disconnects them on unbind.
 * tvTitle must be an AppHomeTitleView in the layout, since the holder calls setSpacing on it, and
 * unbind throws when invoked after the bindings were cleared.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppHomeTitleView;

public class DynamicAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.TitleViewHolder target;

  @UiThread
  public DynamicAdapter$TitleViewHolder_ViewBinding(DynamicAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", AppHomeTitleView.class);
    target.imgAy = Utils.findRequiredViewAsType(source, R.id.imgAy, "field 'imgAy'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgAy = null;
  }
}
