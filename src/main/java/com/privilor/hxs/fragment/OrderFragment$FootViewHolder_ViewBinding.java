/*
 * Wires an order foot row. It looks up the row's two text views, six action buttons and layout
 * views by id and stores them in the holder's fields, then routes every button's click to the
 * holder's onViewClicked. Missing or mistyped views throw at construction, with the quoted field
 * name in the message. unbind clears the holder's fields and then detaches each button's listener
 * through the views saved here. A second call throws because target is already null.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class OrderFragment$FootViewHolder_ViewBinding implements Unbinder {
  private OrderFragment.FootViewHolder target;

  /**
   * Each button view is also kept here, because unbind nulls the holder's fields before it removes
   * the listeners and so needs its own reference.
   */
  private View deleteButton;

  private View cancelButton;

  private View payButton;

  private View commentButton;

  private View logisticsButton;

  private View serviceButton;

  @UiThread
  public OrderFragment$FootViewHolder_ViewBinding(final OrderFragment.FootViewHolder target,
      View source) {
    this.target = target;

    target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", TextView.class);
    target.tvOrderTotalprices = Utils.findRequiredViewAsType(source, R.id.tv_order_totalprices, "field 'tvOrderTotalprices'", TextView.class);
    View view;
    // The untyped view is fetched first so that the same reference can both be cast into the typed
    // field and receive the click listener.
    view = Utils.findRequiredView(source, R.id.clrtv_delete, "field 'clrtvDelete' and method 'onViewClicked'");
    target.clrtvDelete = Utils.castView(view, R.id.clrtv_delete, "field 'clrtvDelete'", ColorLinearRoundTexView.class);
    deleteButton = view;
    // The debouncing listener drops a repeat click that arrives before the first has been handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six buttons share this one handler, and onViewClicked tells them apart by view id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clrtv_cancel, "field 'clrtvCancel' and method 'onViewClicked'");
    target.clrtvCancel = Utils.castView(view, R.id.clrtv_cancel, "field 'clrtvCancel'", ColorLinearRoundTexView.class);
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clrtv_pay, "field 'clrtvPay' and method 'onViewClicked'");
    target.clrtvPay = Utils.castView(view, R.id.clrtv_pay, "field 'clrtvPay'", ColorLinearRoundTexView.class);
    payButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clrtv_comment, "field 'clrtv_comment' and method 'onViewClicked'");
    target.clrtv_comment = Utils.castView(view, R.id.clrtv_comment, "field 'clrtv_comment'", ColorLinearRoundTexView.class);
    commentButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clrtv_logistics, "field 'clrtvLogistics' and method 'onViewClicked'");
    target.clrtvLogistics = Utils.castView(view, R.id.clrtv_logistics, "field 'clrtvLogistics'", ColorLinearRoundTexView.class);
    logisticsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.clrtv_service, "field 'clrtyService' and method 'onViewClicked'");
    target.clrtyService = Utils.castView(view, R.id.clrtv_service, "field 'clrtyService'", ColorLinearRoundTexView.class);
    serviceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The bottom bar and its spacer are looked up so that the holder can hide the bar and change
    // the spacer's top margin while binding.
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", ConstraintLayout.class);
    // These two are bound as plain View without a type check, because the holder only changes
    // their visibility or layout params.
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.coupon_info = Utils.findRequiredViewAsType(source, R.id.coupon_info, "field 'coupon_info'", TextView.class);
    target.actamount_info = Utils.findRequiredViewAsType(source, R.id.actamount_info, "field 'actamount_info'", TextView.class);
    target.tv_logistics_more_str = Utils.findRequiredView(source, R.id.tv_logistics_more_str, "field 'tv_logistics_more_str'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment.FootViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOrderAmount = null;
    target.tvOrderTotalprices = null;
    target.clrtvDelete = null;
    target.clrtvCancel = null;
    target.clrtvPay = null;
    target.clrtv_comment = null;
    target.clrtvLogistics = null;
    target.clrtyService = null;
    target.layoutBottom = null;
    target.bottomView = null;
    target.coupon_info = null;
    target.actamount_info = null;
    target.tv_logistics_more_str = null;

    // Listeners are detached through the saved views, since the matching holder fields were
    // cleared just above.
    deleteButton.setOnClickListener(null);
    deleteButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    payButton.setOnClickListener(null);
    payButton = null;
    commentButton.setOnClickListener(null);
    commentButton = null;
    logisticsButton.setOnClickListener(null);
    logisticsButton = null;
    serviceButton.setOnClickListener(null);
    serviceButton = null;
  }
}
