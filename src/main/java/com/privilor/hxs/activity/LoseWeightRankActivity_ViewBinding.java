/*
 * Binds the seven views LoseWeightRankActivity declares with @BindView, from the toolbar and
 * header pictures and texts to the ranking list, and clears them on unbind. Each lookup throws,
 * naming the field, if the id is missing or the view has the wrong type, so the activity's layout
 * must contain all seven. unbind is single-use and throws when called again.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppImageView;

public class LoseWeightRankActivity_ViewBinding implements Unbinder {
  private LoseWeightRankActivity target;

  @UiThread
  public LoseWeightRankActivity_ViewBinding(LoseWeightRankActivity target, View source) {
    this.target = target;

    // No click listeners are attached here, so unbind only has fields to null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    target.aivTopHeadPic = Utils.findRequiredViewAsType(source, R.id.aiv_top_head_pic, "field 'aivTopHeadPic'", AppImageView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    target.tvLoseWeightCatty = Utils.findRequiredViewAsType(source, R.id.tv_lose_weight_catty, "field 'tvLoseWeightCatty'", TextView.class);
    target.tvTopRank = Utils.findRequiredViewAsType(source, R.id.tv_top_rank, "field 'tvTopRank'", TextView.class);
    target.rvLoseWeightRank = Utils.findRequiredViewAsType(source, R.id.rv_lose_weight_rank, "field 'rvLoseWeightRank'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoseWeightRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields ensures that a second unbind fails at the check.
    this.target = null;

    target.toolbar = null;
    target.ivTopBg = null;
    target.aivTopHeadPic = null;
    target.tvTopName = null;
    target.tvLoseWeightCatty = null;
    target.tvTopRank = null;
    target.rvLoseWeightRank = null;
  }
}
