/*
 * Copies three views from the inflated layout into QuestionActivity's bound fields when bind runs,
 * and clears them again in unbind. Each lookup goes through findRequiredView, so a layout that
 * lacks one of these ids fails during bind instead of leaving a null field.
 */
package com.landario.hj.enjoy.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

import core.base.views.viewpager.SViewPager;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRvProgress = finder.castView((View) finder.findRequiredView(source, R.id.question_RvProgress, "field 'mRvProgress'"), R.id.question_RvProgress, "field 'mRvProgress'");
    target.mVpQuestion = finder.castView((View) finder.findRequiredView(source, R.id.question_VpQuestion, "field 'mVpQuestion'"), R.id.question_VpQuestion, "field 'mVpQuestion'");
    target.mLlIndex = finder.castView((View) finder.findRequiredView(source, R.id.question_Ll, "field 'mLlIndex'"), R.id.question_Ll, "field 'mLlIndex'");
  }

  /**
   * Setting the fields to null lets the views be released while the target object lives on.
   */
  @Override public void unbind(T target) {
    target.mRvProgress = null;
    target.mVpQuestion = null;
    target.mLlIndex = null;
  }
}
