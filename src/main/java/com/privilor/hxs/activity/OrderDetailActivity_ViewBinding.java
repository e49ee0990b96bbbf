/*
 * Wires OrderDetailActivity's fields to the views under a given root. The constructor looks up
 * each view by id, casts it to the field's type and stores it on the activity. It gives the
 * cancel, pay, logistics, delete and ask buttons ButterKnife debouncing listeners that all call
 * onViewClicked with the clicked view. unbind undoes this by nulling the fields and removing the
 * five listeners, and it can run only once.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.view.OrderAddressView311;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

/**
 * Binds OrderDetailActivity's views and routes clicks on its five order buttons to onViewClicked.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which marks the binding as spent.
   */
  private OrderDetailActivity target;
  /**
   * Button views are kept here, apart from the activity's fields, so unbind can still detach their
   * listeners after nulling those fields.
   */
  private View viewCrtvPay;
  private View viewCrtvCancel;
  private View viewCrtvLogistics;
  private View viewCrtvDelete;
  private View viewCrtvAsk;

  /**
   * source is the view tree to search. Each required lookup throws if its id is missing or has the
   * wrong type, and the quoted text names the field in that message.
   */
  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view before it is cast and stored.
    View view;
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.orderAddress, "field 'orderAddress'", OrderAddressView311.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvDistribute = Utils.findRequiredViewAsType(source, R.id.tv_distribute, "field 'tvDistribute'", TextView.class);
    target.tvPaymode = Utils.findRequiredViewAsType(source, R.id.tv_paymode, "field 'tvPaymode'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvPayOrOrdertime = Utils.findRequiredViewAsType(source, R.id.tv_pay_or_order_time, "field 'tvPayOrOrdertime'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, 2131297690, "field 'layoutBottom'", ViewGroup.class);
    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    // Found first as a plain View so the same view can get both the field cast and the listener.
    view = Utils.findRequiredView(source, R.id.crtv_cancel, "field 'crtvCancel' and method 'onViewClicked'");
    target.crtvCancel = Utils.castView(view, R.id.crtv_cancel, "field 'crtvCancel'", ColorLinearRoundTexView.class);
    viewCrtvCancel = view;
    // The debouncing listener ignores further clicks until its re-enable runs on the main thread,
    // so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked receives the view itself and can branch on its id; all five buttons share
        // this one method.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crtv_pay, "field 'crtvPay' and method 'onViewClicked'");
    target.crtvPay = Utils.castView(view, R.id.crtv_pay, "field 'crtvPay'", ColorLinearRoundTexView.class);
    viewCrtvPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPayInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_info, "field 'tvPayInfo'", TextView.class);
    target.tvPayTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_paytime_info, "field 'tvPayTimeInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.crtv_logistics, "field 'crtvLogistics' and method 'onViewClicked'");
    target.crtvLogistics = Utils.castView(view, R.id.crtv_logistics, "field 'crtvLogistics'", ColorLinearRoundTexView.class);
    viewCrtvLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.crtv_delete, "field 'crtvDelete' and method 'onViewClicked'");
    target.crtvDelete = Utils.castView(view, R.id.crtv_delete, "field 'crtvDelete'", ColorLinearRoundTexView.class);
    viewCrtvDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDisCount = Utils.findRequiredViewAsType(source, R.id.tvDiscount1, "field 'tvDisCount'", TextView.class);
    // The discount row is bound as a plain View, with no cast.
    target.viewDiscount = Utils.findRequiredView(source, R.id.rvDiscount, "field 'viewDiscount'");
    view = Utils.findRequiredView(source, R.id.crtv_ask, "field 'crtv_ask' and method 'onViewClicked'");
    target.crtv_ask = Utils.castView(view, R.id.crtv_ask, "field 'crtv_ask'", ColorLinearRoundTexView.class);
    viewCrtvAsk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding holds no reference to the activity afterwards.
    this.target = null;

    // Fields are nulled so the activity drops its view references after unbind.
    target.orderAddress = null;
    target.tvOrderNumber = null;
    target.tvStatus = null;
    target.tvDistribute = null;
    target.tvPaymode = null;
    target.tvAmount = null;
    target.tvPayOrOrdertime = null;
    target.recyclerView = null;
    target.layoutBottom = null;
    target.ivStatus = null;
    target.crtvCancel = null;
    target.crtvPay = null;
    target.tvPayInfo = null;
    target.tvPayTimeInfo = null;
    target.crtvLogistics = null;
    target.crtvDelete = null;
    target.tvDisCount = null;
    target.viewDiscount = null;
    target.crtv_ask = null;

    // Listeners are removed through the kept views because the activity's button fields are
    // already null. Each listener held the target, so removing it stops the views from referencing
    // the activity.
    viewCrtvPay.setOnClickListener(null);
    viewCrtvPay = null;
    viewCrtvCancel.setOnClickListener(null);
    viewCrtvCancel = null;
    viewCrtvLogistics.setOnClickListener(null);
    viewCrtvLogistics = null;
    viewCrtvDelete.setOnClickListener(null);
    viewCrtvDelete = null;
    viewCrtvAsk.setOnClickListener(null);
    viewCrtvAsk = null;
  }
}
