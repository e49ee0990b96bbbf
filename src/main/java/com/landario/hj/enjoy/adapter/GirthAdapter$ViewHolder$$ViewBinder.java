/*
 * Assigns a GirthAdapter.ViewHolder's five views by looking each one up by id in an inflated
 * adapter_girth row. They are the swipe layout, its delete button, and the waistline, hipline and
 * creation-time labels. Each lookup fails with the quoted field name when the view is missing or
 * has another type. unbind sets all five fields to null so the holder no longer references the
 * row's views.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class GirthAdapter$ViewHolder$$ViewBinder<T extends GirthAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.girth_SwipeItem, "field 'swipeItem'");
    target.swipeItem = finder.castView(view, R.id.girth_SwipeItem, "field 'swipeItem'");
    view = finder.findRequiredView(source, R.id.tv_delete_girth, "field 'tv_delete_girth'");
    target.tv_delete_girth = finder.castView(view, R.id.tv_delete_girth, "field 'tv_delete_girth'");
    view = finder.findRequiredView(source, R.id.tv_waistline, "field 'tv_waistline'");
    target.tv_waistline = finder.castView(view, R.id.tv_waistline, "field 'tv_waistline'");
    view = finder.findRequiredView(source, R.id.tv_hipline, "field 'tv_hipline'");
    target.tv_hipline = finder.castView(view, R.id.tv_hipline, "field 'tv_hipline'");
    view = finder.findRequiredView(source, R.id.tv_create_time, "field 'tv_create_time'");
    target.tv_create_time = finder.castView(view, R.id.tv_create_time, "field 'tv_create_time'");
  }

  @Override public void unbind(T target) {
    target.swipeItem = null;
    target.tv_delete_girth = null;
    target.tv_waistline = null;
    target.tv_hipline = null;
    target.tv_create_time = null;
  }
}
