/*
 * Assigns the title TextView and the new-badge ImageView of an InformatiionAdapter.ViewHolder by
 * id from an adapter_information_list row. A missing or mistyped view fails with the quoted field
 * name, and unbind sets both fields back to null.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class InformatiionAdapter$ViewHolder$$ViewBinder<T extends InformatiionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title_Adapter, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title_Adapter, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.iv_isNew_Adapter, "field 'iv_isNew'");
    target.iv_isNew = finder.castView(view, R.id.iv_isNew_Adapter, "field 'iv_isNew'");
  }

  @Override public void unbind(T target) {
    target.tv_title = null;
    target.iv_isNew = null;
  }
}
