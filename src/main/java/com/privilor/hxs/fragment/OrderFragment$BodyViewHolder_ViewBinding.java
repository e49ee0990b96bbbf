/*
 * Binds the seven views of an order item row (picture, name, feature, prices and count) to the
 * holder's fields by id when constructed, and clears them again in unbind. Each lookup throws at
 * construction if the id is missing or the view has the wrong type, and the quoted field name goes
 * into that message. unbind may run only once.
 */
package com.privilor.hxs.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.landario.hj.enjoy.R;

public class OrderFragment$BodyViewHolder_ViewBinding implements Unbinder {
  private OrderFragment.BodyViewHolder target;

  @UiThread
  public OrderFragment$BodyViewHolder_ViewBinding(OrderFragment.BodyViewHolder target, View source) {
    // The holder is kept only so that unbind can null the same fields later.
    this.target = target;

    target.ivGoodsPic = Utils.findRequiredViewAsType(source, R.id.iv_goods_pic, "field 'ivGoodsPic'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsFeature = Utils.findRequiredViewAsType(source, R.id.tv_goods_feature, "field 'tvGoodsFeature'", TextView.class);
    target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    target.tvOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_original_price, "field 'tvOriginalPrice'", TextView.class);
    target.tvPriceFavored = Utils.findRequiredViewAsType(source, R.id.tv_price_favored, "field 'tvPriceFavored'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment.BodyViewHolder target = this.target;
    // A second unbind fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsPic = null;
    target.tvGoodsName = null;
    target.tvGoodsFeature = null;
    target.tvGoodsPrice = null;
    target.tvGoodsCount = null;
    target.tvOriginalPrice = null;
    target.tvPriceFavored = null;
  }
}
