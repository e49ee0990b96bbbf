/*
 * Generated ButterKnife binder for FamilyInfoActivity. bind looks up four required views by id,
 * casts each into its field on the activity and routes clicks on the photo view to the activity's
 * onClick. unbind clears those fields again, so bind must run before the activity reads them.
 */
package com.landario.hj.enjoy.ui.mine;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

import core.base.views.grid.GridLayoutList;
import core.base.views.imageview.roundedimageview.RoundedImageView;

public class FamilyInfoActivity$$ViewBinder<T extends com.landario.hj.enjoy.ui.mine.FamilyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the field so that
    // failure points at the right member.
    view = finder.findRequiredView(source, R.id.user_info_Gl_01, "field 'mGl01'");
    target.mGl01 = (GridLayoutList) finder.castView(view, R.id.user_info_Gl_01, "field 'mGl01'");
    // The description names both the field and the click method, because this one view feeds both.
    view = finder.findRequiredView(source, R.id.user_info_DvPhotoImg, "field 'photoImg' and method 'onClick'");
    target.photoImg = (RoundedImageView) finder.castView(view, R.id.user_info_DvPhotoImg, "field 'photoImg'");
    // DebouncingOnClickListener drops a tap that comes before the previous one has been
    // re-enabled, so a quick double tap on the photo reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit_userinfo, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit_userinfo, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.user_info_familyMemberDelete, "field 'mBtnDelete'");
    target.mBtnDelete = (Button) finder.castView(view, R.id.user_info_familyMemberDelete, "field 'mBtnDelete'");
  }

  /**
   * Only the four fields are nulled here; the click listener set in bind stays on the photo view.
   */
  @Override
  public void unbind(T target) {
    target.mGl01 = null;
    target.photoImg = null;
    target.btnSubmit = null;
    target.mBtnDelete = null;
  }
}
