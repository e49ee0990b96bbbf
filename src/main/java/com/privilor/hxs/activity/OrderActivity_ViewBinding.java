/*
 * Binds the views of an order screen to fields of an OrderActivity and routes clicks on six of
 * those views to its xClick method. The constructor looks up each view by resource id inside a
 * source view and assigns it to the activity. It also keeps its own reference to each clickable
 * view, so unbind can detach their listeners later. unbind clears every assigned activity field
 * and those listeners, and it may succeed only once per instance.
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

public class OrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bound views. unbind sets this to null, and that null is how a
   * second unbind call is detected.
   */
  private OrderActivity target;

  /**
   * Clickable views are kept here as well as on the target. lvDiscount has no target field, and
   * unbind nulls the target fields before it clears listeners, so these copies are the only
   * remaining handles.
   */
  private View viewOrderAddress;

  private View viewBuy;

  private View viewBalance;

  private View viewAlipay;

  private View viewWechat;

  private View viewDiscount;

  /**
   * This must run on the UI thread. Every listed id must exist in source with a compatible type.
   * Otherwise the lookup throws an IllegalStateException that quotes the description string, so a
   * layout mismatch fails here instead of as a later NullPointerException.
   */
  @UiThread
  public OrderActivity_ViewBinding(final OrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.toolTxt, "field 'tvTitle'", TextView.class);
    // findRequiredView followed by castView is used where one view needs both a typed field and a
    // click listener. Views that only need a field use findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.orderAddress, "field 'orderAddress' and method 'xClick'");
    target.orderAddress = Utils.castView(view, R.id.orderAddress, "field 'orderAddress'", OrderAddressView.class);
    viewOrderAddress = view;
    // Every listener calls the same xClick, so that method must tell sources apart by the id of v.
    // The debouncing base class drops a repeat click that arrives before the previous one has been
    // released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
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
    viewBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.alipayView, "field 'alipayView' and method 'xClick'");
    target.alipayView = Utils.castView(view, R.id.alipayView, "field 'alipayView'", RelativeLayout.class);
    viewAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatView, "field 'wechatView' and method 'xClick'");
    target.wechatView = Utils.castView(view, R.id.wechatView, "field 'wechatView'", RelativeLayout.class);
    viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xClick(v);
      }
    });
    target.tvDisCount = Utils.findRequiredViewAsType(source, R.id.tvDisCount, "field 'tvDisCount'", TextView.class);
    // lvDiscount is looked up only for its click. Its type is never checked, and the activity gets
    // no field for it.
    view = Utils.findRequiredView(source, R.id.lvDiscount, "method 'xClick'");
    viewDiscount = view;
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
    OrderActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means the binding stops holding the activity even if a later step
    // throws.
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

    // Each anonymous listener captures target. Removing the listeners stops a view that outlives
    // the activity from keeping the activity reachable through them.
    viewOrderAddress.setOnClickListener(null);
    viewOrderAddress = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewBalance.setOnClickListener(null);
    viewBalance = null;
    viewAlipay.setOnClickListener(null);
    viewAlipay = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewDiscount.setOnClickListener(null);
    viewDiscount = null;
  }
}
