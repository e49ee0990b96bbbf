/*
 * Binds the views of an order screen's layout to the given activity's fields and wires six
 * clickable views to the activity's single xClick handler, then undoes all of it in unbind. The
 * constructor looks up each view by id in the source view, and Butter Knife's required lookups
 * throw if a view is missing or has the wrong class, so the constructor fails. Each view that gets
 * a listener is also kept in a private field here, so unbind can remove its listener after the
 * activity's fields are nulled. unbind can succeed only once per instance.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.CustomListView;
import com.privilor.hxs.view.OrderAddressView;

public class OrderNewActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  private OrderNewActivity target;

  /**
   * Kept apart from target.orderAddress so unbind can still reach the view to drop its listener
   * after the activity field is nulled.
   */
  private View viewOrderAddress;

  private View viewBuy;

  private View viewBalanceView;

  private View viewAlipayView;

  private View viewWechatView;

  private View viewLvDiscount;

  @UiThread
  public OrderNewActivity_ViewBinding(final OrderNewActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolTxt, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.orderAddress, "field 'orderAddress' and method 'xClick'");
    target.orderAddress = Utils.castView(view, R.id.orderAddress, "field 'orderAddress'", OrderAddressView.class);
    viewOrderAddress = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until the
    // main thread gets to its next posted message, so a fast double tap reaches xClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same xClick and pass the tapped view, so the activity has to
        // tell the clicks apart by the view's id.
        target.xClick(v);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", CustomListView.class);
    target.balanceImg = Utils.findRequiredViewAsType(source, R.id.balanceImg, "field 'balanceImg'", TextView.class);
    target.balanceRadio = Utils.findRequiredViewAsType(source, R.id.balanceRadio, "field 'balanceRadio'", RadioButton.class);
    target.balanceTitle = Utils.findRequiredViewAsType(source, R.id.balanceTitle, "field 'balanceTitle'", TextView.class);
    target.alipayImg = Utils.findRequiredViewAsType(source, R.id.alipayImg, "field 'alipayImg'", TextView.class);
    target.alipayRadio = Utils.findRequiredViewAsType(source, R.id.alipayRadio, "field 'alipayRadio'", RadioButton.class);
    target.alipayTitle = Utils.findRequiredViewAsType(source, R.id.alipayTitle, "field 'alipayTitle'", TextView.class);
    target.wechatImg = Utils.findRequiredViewAsType(source, R.id.wechatImg, "field 'wechatImg'", TextView.class);
    target.wechatRadio = Utils.findRequiredViewAsType(source, R.id.wechatRadio, "field 'wechatRadio'", RadioButton.class);
    target.wechatTitle = Utils.findRequiredViewAsType(source, R.id.wechatTitle, "field 'wechatTitle'", TextView.class);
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
    target.transferWay = Utils.findRequiredViewAsType(source, R.id.transferWay, "field 'transferWay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.balanceView, "field 'balanceView' and method 'xClick'");
    target.balanceView = Utils.castView(view, R.id.balanceView, "field 'balanceView'", RelativeLayout.class);
    viewBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipayView, "field 'alipayView' and method 'xClick'");
    target.alipayView = Utils.castView(view, R.id.alipayView, "field 'alipayView'", RelativeLayout.class);
    viewAlipayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatView, "field 'wechatView' and method 'xClick'");
    target.wechatView = Utils.castView(view, R.id.wechatView, "field 'wechatView'", RelativeLayout.class);
    viewWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.tvDisCount = Utils.findRequiredViewAsType(source, R.id.tvDisCount, "field 'tvDisCount'", TextView.class);
    // lvDiscount has only a click handler and no activity field, so the description names just the
    // method and the view is held only in viewLvDiscount.
    view = Utils.findRequiredView(source, R.id.lvDiscount, "method 'xClick'");
    viewLvDiscount = view;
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
    OrderNewActivity target = this.target;
    // A second unbind throws here, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.orderAddress = null;
    target.list = null;
    target.balanceImg = null;
    target.balanceRadio = null;
    target.balanceTitle = null;
    target.alipayImg = null;
    target.alipayRadio = null;
    target.alipayTitle = null;
    target.wechatImg = null;
    target.wechatRadio = null;
    target.wechatTitle = null;
    target.totalTxt = null;
    target.goodTotalPrice = null;
    target.buy = null;
    target.transferWay = null;
    target.balanceView = null;
    target.alipayView = null;
    target.wechatView = null;
    target.tvDisCount = null;

    // The anonymous listeners capture the activity, so they are detached here to stop the views
    // from keeping it reachable.
    viewOrderAddress.setOnClickListener(null);
    viewOrderAddress = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewBalanceView.setOnClickListener(null);
    viewBalanceView = null;
    viewAlipayView.setOnClickListener(null);
    viewAlipayView = null;
    viewWechatView.setOnClickListener(null);
    viewWechatView = null;
    viewLvDiscount.setOnClickListener(null);
    viewLvDiscount = null;
  }
}
