/*
 * Fills the three text fields of OrderAdapter.ViewHolder from a row view by id, and sets them back
 * to null on unbind so the holder stops referring to the views. Each lookup is required: a layout
 * without one of the ids fails inside bind, and the given string names the missing field.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class OrderAdapter$ViewHolder$$ViewBinder<T extends com.landario.hj.enjoy.adapter.OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_ProductName, "field 'tv_ProductName'");
    target.tv_ProductName = finder.castView(view, R.id.tv_ProductName, "field 'tv_ProductName'");
    view = finder.findRequiredView(source, R.id.tv_OrderNum, "field 'tv_OrderNum'");
    target.tv_OrderNum = finder.castView(view, R.id.tv_OrderNum, "field 'tv_OrderNum'");
    view = finder.findRequiredView(source, R.id.tv_OrderState, "field 'tv_OrderState'");
    target.tv_OrderState = finder.castView(view, R.id.tv_OrderState, "field 'tv_OrderState'");
  }

  @Override public void unbind(T target) {
    target.tv_ProductName = null;
    target.tv_OrderNum = null;
    target.tv_OrderState = null;
  }
}
