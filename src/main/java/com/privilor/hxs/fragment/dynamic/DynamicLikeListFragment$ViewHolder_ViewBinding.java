/*
 * Binds one row of the like list: it finds the avatar, name and follow views by id and stores them
 * in the holder, failing if any is missing or of the wrong type. The avatar also gets a debounced
 * click listener that forwards to the holder's click method. unbind clears the fields and detaches
 * that listener, and it may run only once; a second call throws.
 */
package com.privilor.hxs.fragment.dynamic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;

public class DynamicLikeListFragment$ViewHolder_ViewBinding implements Unbinder {
  private DynamicLikeListFragment.ViewHolder target;

  private View viewImgUserHead;

  @UiThread
  public DynamicLikeListFragment$ViewHolder_ViewBinding(final DynamicLikeListFragment.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_user_head, "field 'imgUserHead' and method 'click'");
    target.imgUserHead = Utils.castView(view, R.id.img_user_head, "field 'imgUserHead'", UserHeadImageView.class);
    // Kept so unbind can remove the listener from the same view.
    viewImgUserHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.followView = Utils.findRequiredViewAsType(source, R.id.follow_view, "field 'followView'", UserFollowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicLikeListFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserHead = null;
    target.tvUserName = null;
    target.followView = null;

    viewImgUserHead.setOnClickListener(null);
    viewImgUserHead = null;
  }
}
