/*
 * Wires the views of one lose-weight method row to its holder's fields, and sends clicks on the
 * select control to the holder's xClick method. The constructor looks up each required view in the
 * inflated row and keeps the select view so that unbind can later detach its listener. unbind may
 * run only once, and it leaves the holder's view fields null.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AnLoseWeightSelectTextView;
import com.privilor.hxs.widget.RatingView;

public class LoseWeightMethodActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, which is how a second unbind call is detected.
   */
  private LoseWeightMethodActivity.ViewHolder target;

  /**
   * Kept only so unbind can remove the click listener that the constructor attached.
   */
  private View selectView;

  @UiThread
  public LoseWeightMethodActivity$ViewHolder_ViewBinding(final LoseWeightMethodActivity.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.ivLoseweightPic = Utils.findRequiredViewAsType(source, R.id.iv_loseweight_pic, "field 'ivLoseweightPic'", ImageView.class);
    target.rvLoseweightStar = Utils.findRequiredViewAsType(source, R.id.rv_loseweight_star, "field 'rvLoseweightStar'", RatingView.class);
    target.tvLoseweightTitle = Utils.findRequiredViewAsType(source, R.id.tv_loseweight_title, "field 'tvLoseweightTitle'", TextView.class);
    // The select view is fetched once as a plain View and then cast, because the same reference
    // both fills apcbSelect and carries the click listener; a missing view makes Butter Knife
    // throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.astv_select, "field 'apcbSelect' and method 'xClick'");
    target.apcbSelect = Utils.castView(view, R.id.astv_select, "field 'apcbSelect'", AnLoseWeightSelectTextView.class);
    selectView = view;
    // Butter Knife's debouncing listener drops clicks that arrive in quick succession, so a double
    // tap reaches xClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvPopularity = Utils.findRequiredViewAsType(source, R.id.tv_popularity, "field 'tvPopularity'", TextView.class);
    target.tvDays = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tvDays'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes any later unbind call fail at the null check instead
    // of touching a released holder.
    LoseWeightMethodActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoseweightPic = null;
    target.rvLoseweightStar = null;
    target.tvLoseweightTitle = null;
    target.apcbSelect = null;
    target.tvLevel = null;
    target.tvPopularity = null;
    target.tvDays = null;
    target.tvContent = null;

    selectView.setOnClickListener(null);
    selectView = null;
  }
}
