/*
 * Wires the four views of a RecordAdapter.ContentHolder to its fields through ButterKnife: bind
 * looks up each id on the source and casts it into the matching field, and unbind clears the same
 * fields.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class RecordAdapter$ContentHolder$$ViewBinder<T extends com.landario.hj.enjoy.adapter.RecordAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field name is used in that
    // failure message.
    view = finder.findRequiredView(source, R.id.delete_record, "field 'deleteRecord'");
    target.deleteRecord = finder.castView(view, R.id.delete_record, "field 'deleteRecord'");
    view = finder.findRequiredView(source, R.id.record_list_TvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.record_list_TvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.record_list_TvCalory, "field 'tvCalory'");
    target.tvCalory = finder.castView(view, R.id.record_list_TvCalory, "field 'tvCalory'");
    view = finder.findRequiredView(source, R.id.record_list_TvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.record_list_TvCount, "field 'tvCount'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's references to its views once it is unbound.
    target.deleteRecord = null;
    target.tvName = null;
    target.tvCalory = null;
    target.tvCount = null;
  }
}
