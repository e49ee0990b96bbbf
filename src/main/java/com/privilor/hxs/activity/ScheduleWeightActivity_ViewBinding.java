/*
 * Binds the chart, text and layout fields of ScheduleWeightActivity from its root view and sends
 * clicks on weightRank, buy and addBtn to xClick. Lookups throw when an id is missing or holds
 * another widget class. unbind may run only once: it clears the activity reference, nulls the
 * bound fields and removes the three listeners, and it keeps the raw views only for that last
 * step.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.ClockWeightChart;

public class ScheduleWeightActivity_ViewBinding implements Unbinder {
  private ScheduleWeightActivity target;

  /**
   * Held only for unbind; buy and addBtn have no field on the activity.
   */
  private View viewBuy;

  private View viewAddBtn;

  private View viewWeightRank;

  @UiThread
  public ScheduleWeightActivity_ViewBinding(final ScheduleWeightActivity target, View source) {
    this.target = target;

    View view;
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", ClockWeightChart.class);
    target.weightTitle = Utils.findRequiredViewAsType(source, R.id.weightTitle, "field 'weightTitle'", TextView.class);
    target.weightRandId = Utils.findRequiredViewAsType(source, R.id.weightRandId, "field 'weightRandId'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.buyView = Utils.findRequiredViewAsType(source, R.id.buyView, "field 'buyView'", RelativeLayout.class);
    target.ll_buy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'll_buy'", LinearLayout.class);
    target.dateTxt = Utils.findRequiredViewAsType(source, R.id.dateTxt, "field 'dateTxt'", TextView.class);
    // The field is noData but the id is weightNotData; a rename on either side must keep the two
    // matched.
    target.noData = Utils.findRequiredViewAsType(source, R.id.weightNotData, "field 'noData'", TextView.class);
    // weightRank is both a field and a click source, so it is cast for the field and kept raw for
    // its listener.
    view = Utils.findRequiredView(source, R.id.weightRank, "field 'weightRank' and method 'xClick'");
    target.weightRank = Utils.castView(view, R.id.weightRank, "field 'weightRank'", RelativeLayout.class);
    viewWeightRank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "method 'xClick'");
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addBtn, "method 'xClick'");
    viewAddBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.xClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleWeightActivity target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart = null;
    target.weightTitle = null;
    target.weightRandId = null;
    target.title = null;
    target.buyView = null;
    target.ll_buy = null;
    target.dateTxt = null;
    target.noData = null;
    target.weightRank = null;

    // Removing the listeners stops the views from holding the captured activity.
    viewWeightRank.setOnClickListener(null);
    viewWeightRank = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
  }
}
