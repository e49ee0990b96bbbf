/*
 * Attaches the four row views of a RecommentUserFragment.ViewHolder from its item layout and
 * clears them again. The constructor looks up each id in source with Utils.findRequiredViewAsType,
 * which throws when a view is missing or has another type. unbind nulls the fields and works once
 * only: it clears target on the first call, so a second call finds it null and throws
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

public class RecommentUserFragment$ViewHolder_ViewBinding implements Unbinder {
  private RecommentUserFragment.ViewHolder target;

  @UiThread
  public RecommentUserFragment$ViewHolder_ViewBinding(RecommentUserFragment.ViewHolder target,
      View source) {
    this.target = target;

    target.followView = Utils.findRequiredViewAsType(source, R.id.followView, "field 'followView'", UserFollowView.class);
    target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.imgUserHead, "field 'imgUserHead'", UserHeadImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommentUserFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.followView = null;
    target.imgUserHead = null;
    target.tvUserName = null;
    target.tvDesc = null;
  }
}
