/*
 * Wires the grid and the two text buttons of AddVisitorActivity into its fields. bind looks each
 * view up by id in source and stores it in the matching target field, and unbind sets those fields
 * back to null.
 */
package com.landario.hj.enjoy.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

import core.base.views.grid.GridLayoutList;

public class AddVisitorActivity$$ViewBinder<T extends AddVisitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in source, and puts the quoted field
    // description in its error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.add_visitor_Gl, "field 'mGlInfo'");
    target.mGlInfo = finder.castView(view, R.id.add_visitor_Gl, "field 'mGlInfo'");
    view = finder.findRequiredView(source, R.id.visitor_TvCancle, "field 'visitorTvCancle'");
    target.visitorTvCancle = finder.castView(view, R.id.visitor_TvCancle, "field 'visitorTvCancle'");
    view = finder.findRequiredView(source, R.id.visitor_TvConfirm, "field 'visitorTvConfirm'");
    target.visitorTvConfirm = finder.castView(view, R.id.visitor_TvConfirm, "field 'visitorTvConfirm'");
  }

  /**
   * Clearing the three fields stops the activity from holding views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.mGlInfo = null;
    target.visitorTvCancle = null;
    target.visitorTvConfirm = null;
  }
}
