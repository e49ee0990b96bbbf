/*
 * Connects a StoreCartNewActivity to its layout. The constructor finds each required view by id in
 * source and stores it in the activity's fields. Three views route their clicks to the activity's
 * single xClick method: the totalNum check box, the buy text and the toolbar text. That method has
 * to tell them apart by the clicked view. unbind clears everything and may run only once.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class StoreCartNewActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private StoreCartNewActivity target;

  /**
   * Clickable views are kept apart from the activity's fields, so unbind can still remove their
   * listeners after those fields are nulled.
   */
  private View viewTotalNum;

  private View viewBuy;

  private View viewToolTxt;

  @UiThread
  public StoreCartNewActivity_ViewBinding(final StoreCartNewActivity target, View source) {
    this.target = target;

    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AppSwipeRefreshLayout.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipe_view, "field 'swipeView'", SwipeMenuRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.totalNum, "field 'totalNum' and method 'xClick'");
    target.totalNum = Utils.castView(view, R.id.totalNum, "field 'totalNum'", CheckBox.class);
    viewTotalNum = view;
    // ButterKnife's debouncing listener drops clicks on any debounced view until a task it posts
    // to the main thread runs. A quick double tap therefore reaches xClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.totalTxt = Utils.findRequiredViewAsType(source, R.id.totalTxt, "field 'totalTxt'", TextView.class);
    target.goodTotalPrice = Utils.findRequiredViewAsType(source, R.id.goodTotalPrice, "field 'goodTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'xClick'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyFrameLayout.class);
    // The field is named tvRight but is bound from the toolTxt id, and the error text reports a
    // missing view as tvRight.
    view = Utils.findRequiredView(source, R.id.toolTxt, "field 'tvRight' and method 'xClick'");
    target.tvRight = Utils.castView(view, R.id.toolTxt, "field 'tvRight'", TextView.class);
    viewToolTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreCartNewActivity target = this.target;
    // Clearing target before anything else makes a repeated call fail here instead of working on
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.swipeView = null;
    target.totalNum = null;
    target.totalTxt = null;
    target.goodTotalPrice = null;
    target.buy = null;
    target.emptyLayout = null;
    target.tvRight = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so these views no
    // longer keep it reachable.
    viewTotalNum.setOnClickListener(null);
    viewTotalNum = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewToolTxt.setOnClickListener(null);
    viewToolTxt = null;
  }
}
