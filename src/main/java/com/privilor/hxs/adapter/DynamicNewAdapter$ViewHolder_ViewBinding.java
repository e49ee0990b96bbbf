/*
 * Attaches the six row views of a DynamicNewAdapter.ViewHolder to its fields and later detaches
 * them. The constructor looks up each id under source and assigns the view to the holder. unbind
 * nulls those fields and the stored target, so it can run once per binding; a second call throws
 * IllegalStateException.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;

public class DynamicNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicNewAdapter.ViewHolder target;

  @UiThread
  public DynamicNewAdapter$ViewHolder_ViewBinding(DynamicNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted field name is used in that error.
    target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.imgUserHead, "field 'imgUserHead'", UserHeadImageView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", UserFollowView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvDynamicTime = Utils.findRequiredViewAsType(source, R.id.tvDynamicTime, "field 'tvDynamicTime'", TextView.class);
    target.tvDynamicContent = Utils.findRequiredViewAsType(source, R.id.tvDynamicContent, "field 'tvDynamicContent'", TextView.class);
    // cardView only has to exist, because the field is a plain View and no class check is made.
    target.cardView = Utils.findRequiredView(source, R.id.cardView, "field 'cardView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicNewAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserHead = null;
    target.btnFollow = null;
    target.tvUserName = null;
    target.tvDynamicTime = null;
    target.tvDynamicContent = null;
    target.cardView = null;
  }
}
