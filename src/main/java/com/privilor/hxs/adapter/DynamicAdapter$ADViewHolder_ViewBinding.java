/*
 * Connects an ADViewHolder to the views of its row and later detaches them. The constructor looks
 * up five views under source by id and stores them in the holder's fields. unbind drops its own
 * holder reference first and then clears the same five fields, so a second unbind call throws
 * instead of running twice.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class DynamicAdapter$ADViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.ADViewHolder target;

  @UiThread
  public DynamicAdapter$ADViewHolder_ViewBinding(DynamicAdapter.ADViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view found is not of the
    // requested class, so the row layout has to contain all five views with these types.
    target.imgAdHead = Utils.findRequiredViewAsType(source, R.id.imgAdHead, "field 'imgAdHead'", ImageView.class);
    target.imgAd = Utils.findRequiredViewAsType(source, R.id.imgAd, "field 'imgAd'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvAdDate = Utils.findRequiredViewAsType(source, R.id.tvAdDate, "field 'tvAdDate'", TextView.class);
    target.tvAdContent = Utils.findRequiredViewAsType(source, R.id.tvAdContent, "field 'tvAdContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.ADViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdHead = null;
    target.imgAd = null;
    target.tvUserName = null;
    target.tvAdDate = null;
    target.tvAdContent = null;
  }
}
