/*
 * Attaches the four row views of a RecommentUserTopFollowFragment.ViewHolder from its inflated
 * item view and clears them again. Utils.findRequiredViewAsType throws when an id is missing or a
 * view has another type, so the item layout must contain all four. unbind works once only: it
 * takes target, sets the field to null, then nulls each view field, so a second call throws
 * IllegalStateException.
 */
package com.privilor.hxs.fragment.reomment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;

public class RecommentUserTopFollowFragment$ViewHolder_ViewBinding implements Unbinder {
  private RecommentUserTopFollowFragment.ViewHolder target;

  @UiThread
  public RecommentUserTopFollowFragment$ViewHolder_ViewBinding(
      RecommentUserTopFollowFragment.ViewHolder target, View source) {
    this.target = target;

    target.followView = Utils.findRequiredViewAsType(source, R.id.followView, "field 'followView'", UserFollowView.class);
    target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.imgUserHead, "field 'imgUserHead'", UserHeadImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommentUserTopFollowFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followView = null;
    target.imgUserHead = null;
    target.tvUserName = null;
    target.tvDesc = null;
  }
}
