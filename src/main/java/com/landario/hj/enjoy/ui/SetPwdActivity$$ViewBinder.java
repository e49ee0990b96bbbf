/*
 * Binds SetPwdActivity's title and its two password fields from the layout. Clicks on the back
 * view, the right title-bar view and the finish button are all routed to its single onClick
 * method. unbind clears only the three fields.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;

import com.landario.hj.enjoy.R;

public class SetPwdActivity$$ViewBinder<T extends com.landario.hj.enjoy.ui.SetPwdActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if its id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_re_password, "field 'etRePassword'");
    target.etRePassword = finder.castView(view, R.id.et_re_password, "field 'etRePassword'");
    // These three views get listeners but no fields, so unbind leaves them untouched. Every click
    // is debounced before it reaches onClick.
    view = finder.findRequiredView(source, R.id.title_bar_left, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_bar_right, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.titleTv = null;
    target.etPassword = null;
    target.etRePassword = null;
  }
}
