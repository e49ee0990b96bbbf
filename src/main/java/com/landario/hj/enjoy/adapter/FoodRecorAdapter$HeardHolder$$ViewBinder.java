/*
 * Looks up the meal header's icon and label by id in the inflated header row and assigns them to a
 * FoodRecorAdapter.HeardHolder. The lookup fails with the quoted field name if either view is
 * missing or has the wrong type, and unbind sets both fields back to null.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class FoodRecorAdapter$HeardHolder$$ViewBinder<T extends FoodRecorAdapter.HeardHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_breakfast, "field 'imageBreakfast'");
    target.imageBreakfast = finder.castView(view, R.id.image_breakfast, "field 'imageBreakfast'");
    view = finder.findRequiredView(source, R.id.text_breakfast, "field 'textBreakfast'");
    target.textBreakfast = finder.castView(view, R.id.text_breakfast, "field 'textBreakfast'");
  }

  @Override public void unbind(T target) {
    target.imageBreakfast = null;
    target.textBreakfast = null;
  }
}
