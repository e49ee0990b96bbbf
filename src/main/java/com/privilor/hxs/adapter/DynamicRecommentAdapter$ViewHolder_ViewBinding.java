/*
 * Attaches the four row views of a DynamicRecommentAdapter.ViewHolder to its fields and releases
 * them again. The constructor resolves each id under source, checking the declared class, and
 * writes the view into the holder. unbind empties the fields and drops target, so calling it twice
 * throws IllegalStateException.
 */
package com.privilor.hxs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.ContentLikeView;
import com.privilor.hxs.widget.UserHeadImageView;

public class DynamicRecommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DynamicRecommentAdapter.ViewHolder target;

  @UiThread
  public DynamicRecommentAdapter$ViewHolder_ViewBinding(DynamicRecommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgRecommentUserHead = Utils.findRequiredViewAsType(source, R.id.imgRecommentUserHead, "field 'imgRecommentUserHead'", UserHeadImageView.class);
    target.tvRecommentUserName = Utils.findRequiredViewAsType(source, R.id.tvRecommentUserName, "field 'tvRecommentUserName'", TextView.class);
    target.tvRecommentUserDesc = Utils.findRequiredViewAsType(source, R.id.tvRecommentUserDesc, "field 'tvRecommentUserDesc'", TextView.class);
    // imgFollow is required even when the holder later hides it, so the row layout must always
    // contain it as a ContentLikeView.
    target.imgFollow = Utils.findRequiredViewAsType(source, R.id.imgFollow, "field 'imgFollow'", ContentLikeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicRecommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails at the null check instead of
    // running again.
    this.target = null;

    target.imgRecommentUserHead = null;
    target.tvRecommentUserName = null;
    target.tvRecommentUserDesc = null;
    target.imgFollow = null;
  }
}
