/*
 * Binds the order number and status text views of an order head row to the holder's fields by id,
 * and nulls them in unbind. A missing view throws at construction, and calling unbind twice
 * throws.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class OrderFragment$HeadViewHolder_ViewBinding implements Unbinder {
  private OrderFragment.HeadViewHolder target;

  @UiThread
  public OrderFragment$HeadViewHolder_ViewBinding(OrderFragment.HeadViewHolder target, View source) {
    this.target = target;

    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at the null check.
    this.target = null;

    target.tvOrderNumber = null;
    target.tvOrderStatus = null;
  }
}
