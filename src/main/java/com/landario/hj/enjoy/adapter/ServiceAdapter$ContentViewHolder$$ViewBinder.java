/*
 * Binds a service list content row: bind finds the diary image and the GridLayoutList by id in
 * source and stores them in the holder's fields, and unbind sets both fields back to null so the
 * holder no longer refers to those views.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

import core.base.views.grid.GridLayoutList;

public class ServiceAdapter$ContentViewHolder$$ViewBinder<T extends ServiceAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.diary_image, "field 'diary_image'");
    target.diary_image = finder.castView(view, R.id.diary_image, "field 'diary_image'");
    view = finder.findRequiredView(source, R.id.listView_adapter, "field 'listView_adapter'");
    target.listView_adapter = finder.castView(view, R.id.listView_adapter, "field 'listView_adapter'");
  }

  @Override
  public void unbind(T target) {
    target.diary_image = null;
    target.listView_adapter = null;
  }
}
