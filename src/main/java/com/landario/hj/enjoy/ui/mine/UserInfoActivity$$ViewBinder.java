/*
 * Binds the profile screen's views into UserInfoActivity. For each of four view ids it looks up a
 * required view and casts it into the matching field. Clicks on the photo view go to the
 * activity's onClick. unbind clears the same four fields.
 */
package com.landario.hj.enjoy.ui.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_info_Gl_01, "field 'mGl01'");
    target.mGl01 = finder.castView(view, R.id.user_info_Gl_01, "field 'mGl01'");
    view = finder.findRequiredView(source, R.id.user_info_DvPhotoImg, "field 'photoImg' and method 'onClick'");
    target.photoImg = finder.castView(view, R.id.user_info_DvPhotoImg, "field 'photoImg'");
    // The debouncing listener drops rapid repeat taps on the photo, so one tap opens the crop
    // picker once and then passes the view to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit_userinfo, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit_userinfo, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.user_info_familyMemberDelete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.user_info_familyMemberDelete, "field 'mBtnDelete'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity release its views once it is unbound.
    target.mGl01 = null;
    target.photoImg = null;
    target.btnSubmit = null;
    target.mBtnDelete = null;
  }
}
