/*
 * Binds the five views of one weight-ranking row into LoseWeightRankActivity.Adapter.ViewHolder
 * and releases them again. The constructor needs every id present in the row view with the
 * declared type. unbind may run only once and throws if the target was already cleared.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class LoseWeightRankActivity$Adapter$ViewHolder_ViewBinding implements Unbinder {
  private LoseWeightRankActivity.Adapter.ViewHolder target;

  @UiThread
  public LoseWeightRankActivity$Adapter$ViewHolder_ViewBinding(LoseWeightRankActivity.Adapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, quoting the field description, if the id is missing or the
    // view is of another type.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.ivRankMedalPic = Utils.findRequiredViewAsType(source, R.id.iv_rank_medal_pic, "field 'ivRankMedalPic'", ImageView.class);
    target.ivRankUserPic = Utils.findRequiredViewAsType(source, R.id.iv_rank_user_pic, "field 'ivRankUserPic'", ImageView.class);
    target.tvRankUsername = Utils.findRequiredViewAsType(source, R.id.tv_rank_username, "field 'tvRankUsername'", TextView.class);
    target.tvRankUserLoseweight = Utils.findRequiredViewAsType(source, R.id.tv_rank_user_loseweight, "field 'tvRankUserLoseweight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoseWeightRankActivity.Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tvRank = null;
    target.ivRankMedalPic = null;
    target.ivRankUserPic = null;
    target.tvRankUsername = null;
    target.tvRankUserLoseweight = null;
  }
}
