/*
 * Fills a FoodRecorAdapter.ContentHolder's four record-row views from an inflated
 * adapter_record_list row, and clears them in unbind. Each view is looked up by id in source and
 * then cast to the field's declared type. The quoted field text names the field in the error
 * raised when a view is missing or has another type.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class FoodRecorAdapter$ContentHolder$$ViewBinder<T extends FoodRecorAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete_record, "field 'deleteRecord'");
    target.deleteRecord = finder.castView(view, R.id.delete_record, "field 'deleteRecord'");
    view = finder.findRequiredView(source, R.id.record_list_TvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.record_list_TvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.record_list_TvCalory, "field 'tvCalory'");
    target.tvCalory = finder.castView(view, R.id.record_list_TvCalory, "field 'tvCalory'");
    view = finder.findRequiredView(source, R.id.record_list_TvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.record_list_TvCount, "field 'tvCount'");
  }

  /**
   * Sets every field back to null so the holder keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.deleteRecord = null;
    target.tvName = null;
    target.tvCalory = null;
    target.tvCount = null;
  }
}
