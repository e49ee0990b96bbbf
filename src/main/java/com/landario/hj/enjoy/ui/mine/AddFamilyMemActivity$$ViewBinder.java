/*
 * Connects the two view fields of an AddFamilyMemActivity to its layout through ButterKnife. bind
 * looks up each view by resource id and casts it into the target field, and unbind clears both
 * fields.
 */
package com.landario.hj.enjoy.ui.mine;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

import core.base.views.grid.GridLayoutList;

public class AddFamilyMemActivity$$ViewBinder<T extends com.landario.hj.enjoy.ui.mine.AddFamilyMemActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView does not return null: if the id is missing from the source, ButterKnife
    // reports the quoted field description in its error.
    view = finder.findRequiredView(source, R.id.add_family_member_Gl, "field 'mGlInfo'");
    target.mGlInfo = (GridLayoutList) finder.castView(view, R.id.add_family_member_Gl, "field 'mGlInfo'");
    view = finder.findRequiredView(source, R.id.btn_success, "field 'btn_success'");
    target.btn_success = (Button) finder.castView(view, R.id.btn_success, "field 'btn_success'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls both fields, so after this call the activity must not touch mGlInfo or
    // btn_success.
    target.mGlInfo = null;
    target.btn_success = null;
  }
}
