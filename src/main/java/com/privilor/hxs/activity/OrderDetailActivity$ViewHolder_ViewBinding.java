/*
 * Connects the row views of one order-goods item to an OrderDetailActivity.ViewHolder through
 * ButterKnife. The constructor looks up the five views in the item layout and stores them in the
 * holder's fields, and unbind sets those fields back to null.
 */
package com.privilor.hxs.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class OrderDetailActivity$ViewHolder_ViewBinding implements Unbinder {
  private OrderDetailActivity.ViewHolder target;

  @UiThread
  public OrderDetailActivity$ViewHolder_ViewBinding(OrderDetailActivity.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has a different class, so the
    // item layout must contain all five ids with these view types.
    target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodsPic'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsFeature = Utils.findRequiredViewAsType(source, R.id.tv_goods_feature, "field 'tvGoodsFeature'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsPic = null;
    target.tvGoodsName = null;
    target.tvGoodsFeature = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCount = null;
  }
}
