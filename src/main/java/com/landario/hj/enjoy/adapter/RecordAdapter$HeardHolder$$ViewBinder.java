/*
 * Wires the header icon and label of a RecordAdapter.HeardHolder through ButterKnife; bind looks
 * up and casts both views by id, and unbind sets both fields back to null.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class RecordAdapter$HeardHolder$$ViewBinder<T extends com.landario.hj.enjoy.adapter.RecordAdapter.HeardHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_breakfast, "field 'imageBreakfast'");
    target.imageBreakfast = finder.castView(view, R.id.image_breakfast, "field 'imageBreakfast'");
    view = finder.findRequiredView(source, R.id.text_breakfast, "field 'textBreakfast'");
    target.textBreakfast = finder.castView(view, R.id.text_breakfast, "field 'textBreakfast'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the two fields that bind filled in.
    target.imageBreakfast = null;
    target.textBreakfast = null;
  }
}
