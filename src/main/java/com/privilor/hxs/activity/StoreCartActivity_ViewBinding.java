/*
 * Looks up views in the given source layout by resource id and assigns them to fields on the
 * activity, wiring three of them to send clicks to its xClick method. The constructor fills every
 * field at once and keeps the three clickable views. unbind nulls the activity's fields and
 * detaches those listeners. It may run only once per binding; a second call throws.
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

public class StoreCartActivity_ViewBinding implements Unbinder {
  private StoreCartActivity target;

  /**
   * These are held only so unbind can detach the click listeners after the activity's own fields
   * have been nulled.
   */
  private View totalNumView;
  private View buyView;
  private View tvRightView;

  @UiThread
  public StoreCartActivity_ViewBinding(StoreCartActivity target, View source) {
    this.target = target;

    View view;
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", AppSwipeRefreshLayout.class);
    target.swipeView = Utils.findRequiredViewAsType(source, R.id.swipeView, "field 'swipeView'", SwipeMenuRecyclerView.class);
    // findRequiredView fails if the id is absent from source, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.totalNum, "field 'totalNum' and method 'xClick'");
    target.totalNum = Utils.castView(view, R.id.totalNum, "field 'totalNum'", CheckBox.class);
    totalNumView = view;
    // The debouncing listener drops a click that arrives too soon after a previous one, so a quick
    // double tap reaches xClick once.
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
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.emptyLayout, "field 'emptyLayout'", EmptyFrameLayout.class);
    // The layout id toolTxt feeds the field tvRight. All three listeners call the same xClick,
    // which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.toolTxt, "field 'tvRight' and method 'xClick'");
    target.tvRight = Utils.castView(view, R.id.toolTxt, "field 'tvRight'", TextView.class);
    tvRightView = view;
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
    StoreCartActivity target = this.target;
    // Clearing target before the work makes any repeat call fail here.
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

    // Removing the listeners drops the anonymous classes that still reference the activity.
    totalNumView.setOnClickListener(null);
    totalNumView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
