/*
 * Wires the avatar, name text, sex icon and background image of FamilyDetailActivity into its
 * fields. bind looks each view up by id in source and casts it to the field's type, and unbind
 * sets all four fields to null.
 */
package com.landario.hj.enjoy.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

import core.base.views.imageview.roundedimageview.RoundedImageView;

public class FamilyDetailActivity$$ViewBinder<T extends FamilyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, naming the quoted field in its
    // error. This makes a layout without one of these ids fail at bind time rather than later.
    view = finder.findRequiredView(source, R.id.family_member_circlePhoto, "field 'familyCirclePhoto'");
    target.familyCirclePhoto = finder.castView(view, R.id.family_member_circlePhoto, "field 'familyCirclePhoto'");
    view = finder.findRequiredView(source, R.id.tv_familyName, "field 'tv_familyName'");
    target.tv_familyName = finder.castView(view, R.id.tv_familyName, "field 'tv_familyName'");
    view = finder.findRequiredView(source, R.id.iv_sexImage, "field 'iv_sexImage'");
    target.iv_sexImage = finder.castView(view, R.id.iv_sexImage, "field 'iv_sexImage'");
    view = finder.findRequiredView(source, R.id.my_image_view, "field 'my_image_view'");
    target.my_image_view = finder.castView(view, R.id.my_image_view, "field 'my_image_view'");
  }

  /**
   * Nulling the fields releases the views once the activity is unbound.
   */
  @Override public void unbind(T target) {
    target.familyCirclePhoto = null;
    target.tv_familyName = null;
    target.iv_sexImage = null;
    target.my_image_view = null;
  }
}
