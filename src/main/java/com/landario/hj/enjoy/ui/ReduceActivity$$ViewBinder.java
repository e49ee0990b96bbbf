/*
 * Wires ReduceActivity to its layout. It attaches click listeners for the share button and the
 * toolbar back item, both forwarding to the activity's onClick, then copies eight views into the
 * activity's bound fields. Every lookup uses findRequiredView, so a layout missing any of these
 * ids fails during bind. unbind clears only the fields.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

public class ReduceActivity$$ViewBinder<T extends ReduceActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reduce_BtnShare, "method 'onClick'");
    // DebouncingOnClickListener ignores a second click that arrives before the main thread
    // re-enables clicks after the first one, so a quick double tap triggers onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The view variable is reused for the next lookup; each listener captures target, not the
    // view.
    view = finder.findRequiredView(source, R.id.title_bar_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // castView casts the found view to the field's declared type, for example ScrollView for
    // mSvMain and LinearLayout for mLlComment.
    target.title = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'title'"), R.id.title_tv, "field 'title'");
    target.mTvWeightChanges = finder.castView((View) finder.findRequiredView(source, R.id.reduce_TvWeightChanges, "field 'mTvWeightChanges'"), R.id.reduce_TvWeightChanges, "field 'mTvWeightChanges'");
    target.mTvOutCalory = finder.castView((View) finder.findRequiredView(source, R.id.reduce_TvOutCalory, "field 'mTvOutCalory'"), R.id.reduce_TvOutCalory, "field 'mTvOutCalory'");
    target.mTvInCalory = finder.castView((View) finder.findRequiredView(source, R.id.reduce_TvInCalory, "field 'mTvInCalory'"), R.id.reduce_TvInCalory, "field 'mTvInCalory'");
    target.mTvAdvice = finder.castView((View) finder.findRequiredView(source, R.id.reduce_TvAdvice, "field 'mTvAdvice'"), R.id.reduce_TvAdvice, "field 'mTvAdvice'");
    target.mTvDate = finder.castView((View) finder.findRequiredView(source, R.id.reduce_TvDate, "field 'mTvDate'"), R.id.reduce_TvDate, "field 'mTvDate'");
    target.mSvMain = finder.castView((View) finder.findRequiredView(source, R.id.reduce_SvMain, "field 'mSvMain'"), R.id.reduce_SvMain, "field 'mSvMain'");
    target.mLlComment = finder.castView((View) finder.findRequiredView(source, R.id.reduce_LlComment, "field 'mLlComment'"), R.id.reduce_LlComment, "field 'mLlComment'");
  }

  /**
   * The click listeners set in bind stay on their views and still reference target after this
   * runs.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.mTvWeightChanges = null;
    target.mTvOutCalory = null;
    target.mTvInCalory = null;
    target.mTvAdvice = null;
    target.mTvDate = null;
    target.mSvMain = null;
    target.mLlComment = null;
  }
}
