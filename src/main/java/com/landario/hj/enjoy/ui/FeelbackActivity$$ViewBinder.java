/*
 * Binds the feedback screen's two input fields by id and sends debounced clicks on the commit
 * button to the activity's onClick; unbind nulls both fields.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

// Generated code from Butterknife. Do not modify!
public class FeelbackActivity$$ViewBinder<T extends com.landario.hj.enjoy.ui.FeelbackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if its id is missing from the layout, naming the field in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feedback_EtContent, "field 'mEtContent'");
    target.mEtContent = finder.castView(view, R.id.feedback_EtContent, "field 'mEtContent'");
    view = finder.findRequiredView(source, R.id.feekback_EtConstant, "field 'mEtConstant'");
    target.mEtConstant = finder.castView(view, R.id.feekback_EtConstant, "field 'mEtConstant'");
    // The view passed through lets onClick switch on the commit button's id.
    view = finder.findRequiredView(source, R.id.feekback_BtnCommit, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mEtContent = null;
    target.mEtConstant = null;
  }
}
