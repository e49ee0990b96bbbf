/*
 * Fills the six view fields of a ProvinceDynamicViewHolder from its row and clears them on unbind.
 * It matches the add-friend binding field for field except that imgUserHead is looked up as
 * UserHeadImageView, which the holder needs because it calls setVUser on it. unbind throws once
 * the holder reference has already been cleared.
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
import com.privilor.hxs.widget.UserFollowView;
import com.privilor.hxs.widget.UserHeadImageView;

public class DynamicAdapter$ProvinceDynamicViewHolder_ViewBinding implements Unbinder {
  private DynamicAdapter.ProvinceDynamicViewHolder target;

  @UiThread
  public DynamicAdapter$ProvinceDynamicViewHolder_ViewBinding(DynamicAdapter.ProvinceDynamicViewHolder target,
      View source) {
    this.target = target;

    // Requesting UserHeadImageView means the row layout must declare that class under imgUserHead;
    // a view of another class there makes this lookup throw.
    target.imgUserHead = Utils.findRequiredViewAsType(source, R.id.imgUserHead, "field 'imgUserHead'", UserHeadImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.imgUserDynamicPic1 = Utils.findRequiredViewAsType(source, R.id.imgUserDynamicPic1, "field 'imgUserDynamicPic1'", ImageView.class);
    target.imgUserDynamicPic2 = Utils.findRequiredViewAsType(source, R.id.imgUserDynamicPic2, "field 'imgUserDynamicPic2'", ImageView.class);
    target.imgUserDynamicPic3 = Utils.findRequiredViewAsType(source, R.id.imgUserDynamicPic3, "field 'imgUserDynamicPic3'", ImageView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", UserFollowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicAdapter.ProvinceDynamicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first is what makes a second unbind throw.
    this.target = null;

    target.imgUserHead = null;
    target.tvUserName = null;
    target.imgUserDynamicPic1 = null;
    target.imgUserDynamicPic2 = null;
    target.imgUserDynamicPic3 = null;
    target.btnFollow = null;
  }
}
