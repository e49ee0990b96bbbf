/*
 * Connects SelectedPlanActivity's annotated fields and click handler to its inflated layout. bind
 * looks up five views by id, casts each one to its field type and stores it, and attaches click
 * listeners to the begin button and the title-bar back view. unbind clears only the stored fields.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;

import com.landario.hj.enjoy.R;

public class SelectedPlanActivity$$ViewBinder<T extends com.landario.hj.enjoy.ui.SelectedPlanActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is absent, so every one
   * of these ids must exist in the layout before bind runs.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'title'");
    target.title = finder.castView(view, R.id.title_tv, "field 'title'");
    view = finder.findRequiredView(source, R.id.selected_plan_list, "field 'selectedPlanList'");
    target.selectedPlanList = finder.castView(view, R.id.selected_plan_list, "field 'selectedPlanList'");
    view = finder.findRequiredView(source, R.id.select_plan_BtnBegin, "field 'mBtnBegin' and method 'onClickListener'");
    target.mBtnBegin = finder.castView(view, R.id.select_plan_BtnBegin, "field 'mBtnBegin'");
    // The begin button is both stored and wired. Its clicks pass through a debouncing listener
    // that drops rapid repeats before reaching onClickListener.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.plan_IvImg, "field 'mIvImg'");
    target.mIvImg = finder.castView(view, R.id.plan_IvImg, "field 'mIvImg'");
    view = finder.findRequiredView(source, R.id.plan_TvDesc, "field 'mTvDesc'");
    target.mTvDesc = finder.castView(view, R.id.plan_TvDesc, "field 'mTvDesc'");
    // The back view has a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.title_bar_left, "method 'onClickListener'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClickListener(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.selectedPlanList = null;
    target.mBtnBegin = null;
    target.mIvImg = null;
    target.mTvDesc = null;
  }
}
