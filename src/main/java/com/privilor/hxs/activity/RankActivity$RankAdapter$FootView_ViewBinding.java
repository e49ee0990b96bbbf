/*
 * Wires the footer row of the ranking list. The constructor looks up three views in the row and
 * stores them on the holder, then attaches a debounced listener so that a tap on the
 * yesterday-rank text calls the holder's no-argument xClick. unbind undoes both steps and can run
 * only once.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class RankActivity$RankAdapter$FootView_ViewBinding implements Unbinder {
  private RankActivity.RankAdapter.FootView target;

  /**
   * Kept separately because unbind clears the holder's field first and still needs this reference
   * to detach the listener.
   */
  private View yesterdayRankView;

  @UiThread
  public RankActivity$RankAdapter$FootView_ViewBinding(final RankActivity.RankAdapter.FootView target,
      View source) {
    this.target = target;

    View view;
    target.yesterdayRank = Utils.castView(view = Utils.findRequiredView(source, R.id.yesterdayRank, "field 'yesterdayRank' and method 'xClick'"), R.id.yesterdayRank, "field 'yesterdayRank'", TextView.class);
    yesterdayRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick();
      }
    });
    target.giftTitle = Utils.findRequiredViewAsType(source, R.id.giftTitle, "field 'giftTitle'", TextView.class);
    target.giftView = Utils.findRequiredViewAsType(source, R.id.giftView, "field 'giftView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankActivity.RankAdapter.FootView target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yesterdayRank = null;
    target.giftTitle = null;
    target.giftView = null;

    yesterdayRankView.setOnClickListener(null);
    yesterdayRankView = null;
  }
}
