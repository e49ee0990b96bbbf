/*
 * Binds QuestionFragment's question list, title text and commit button to views in the source by
 * ID, and routes commit clicks to the fragment's onClick. unbind clears those fields.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the ID is absent, and castView fails
    // if the view has another type, so a layout without any of these views stops binding.
    view = finder.findRequiredView(source, R.id.list_AsrList, "field 'mAsrList'");
    target.mAsrList = finder.<RecyclerView>castView(view, R.id.list_AsrList, "field 'mAsrList'");
    view = finder.findRequiredView(source, R.id.list_TvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.<TextView>castView(view, R.id.list_TvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.question_BtnCommit, "field 'mBtnCommit' and method 'onClick'");
    target.mBtnCommit = finder.<Button>castView(view, R.id.question_BtnCommit, "field 'mBtnCommit'");
    // The debouncing listener drops repeat clicks that arrive before it re-enables, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAsrList = null;
    target.mTvTitle = null;
    target.mBtnCommit = null;
  }
}
