/*
 * Wires the registration screen's views and clicks onto a RegisterActivity instance. bind looks up
 * each view by id in the given source and stores four of them in the target's fields. It routes
 * clicks on the next button, the left title-bar item and the agreement link to
 * target.onClickListener through debouncing listeners, which drop rapid repeat clicks. unbind
 * clears the same four fields, while the click listeners stay attached to their views.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

public class RegisterActivity$$ViewBinder<T extends com.landario.hj.enjoy.ui.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_agree, "field 'llAgree'");
    target.llAgree = finder.castView(view, R.id.ll_agree, "field 'llAgree'");
    view = finder.findRequiredView(source, R.id.agree_check, "field 'mCbAgree'");
    target.mCbAgree = finder.castView(view, R.id.agree_check, "field 'mCbAgree'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone, "field 'mEtPhone'");
    // The next button is looked up once and serves both as the mBtnNext field and as a click
    // source, so its description names both; findRequiredView reports that string if the id is
    // absent from the layout.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickListener'");
    target.mBtnNext = finder.castView(view, R.id.btn_next, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_left, "method 'onClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.register_TvGo2, "method 'onClickListener'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickListener(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.llAgree = null;
    target.mCbAgree = null;
    target.mEtPhone = null;
    target.mBtnNext = null;
  }
}
