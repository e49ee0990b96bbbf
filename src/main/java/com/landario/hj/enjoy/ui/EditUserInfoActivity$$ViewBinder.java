/*
 * Binds the edit-profile activity's layout to its fields and click handler through ButterKnife.
 * bind looks up seven text views by id and stores them in the target's fields. It then attaches a
 * debouncing click listener to eight more views, and each one forwards to the target's
 * onClickListener, which dispatches on the view id. unbind clears only the seven view fields; the
 * listeners stay attached to their views.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

// Generated code from Butterknife. Do not modify!
public class EditUserInfoActivity$$ViewBinder<T extends com.landario.hj.enjoy.ui.EditUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if an id is absent from the source layout and uses the quoted
   * description in its error message, so every id here must exist in the inflated layout before
   * bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title'");
    // castView converts the found view to the field's declared type, so changing a field's type in
    // the activity needs a compatible view in the layout.
    target.title = finder.castView(view, R.id.title_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_age, "field 'userAge'");
    target.userAge = finder.castView(view, R.id.user_age, "field 'userAge'");
    view = finder.findRequiredView(source, R.id.user_height, "field 'userHeight'");
    target.userHeight = finder.castView(view, R.id.user_height, "field 'userHeight'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tv_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.user_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.user_sex, "field 'tvSex'");
    // All eight listeners forward to the same method, and the target tells them apart only by the
    // view passed in, so these ids must match the cases in its switch. DebouncingOnClickListener
    // suppresses repeated clicks in quick succession, which keeps a double tap on the submit
    // button from firing twice.
    view = finder.findRequiredView(source, R.id.btn_next, "method 'onClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title_bar_left, "method 'onClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_user_name, "method 'onClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sex, "method 'onClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_year, "method 'onClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_city, "method 'onClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_height, "method 'onClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_profession, "method 'onClickListener'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickListener(p0);
        }
      });
  }

  /**
   * Nulls the bound fields so the activity no longer holds its views; any use of these fields
   * after unbinding sees null.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.userName = null;
    target.userAge = null;
    target.userHeight = null;
    target.tvTeacher = null;
    target.tvAddress = null;
    target.tvSex = null;
  }
}
