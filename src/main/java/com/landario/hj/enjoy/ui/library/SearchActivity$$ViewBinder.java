/*
 * Looks up the search field, the result list, the history list and the history panel by id and
 * stores them in SearchActivity's fields. Clicks on the search button area and on the back area
 * are both routed to its onClick. unbind nulls the four fields only; the two click listeners stay
 * attached to their views.
 */
package com.landario.hj.enjoy.ui.library;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

import core.base.views.edittext.ClearEditText;
import core.base.views.recyclerview.AdvanceSwipeRefresh;

public class SearchActivity$$ViewBinder<T extends com.landario.hj.enjoy.ui.library.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_search_CEt, "field 'mCEtSearch'");
    target.mCEtSearch = finder.castView(view, R.id.title_search_CEt, "field 'mCEtSearch'");
    view = finder.findRequiredView(source, R.id.search_detail_AsrDatas, "field 'mAsrDatas'");
    target.mAsrDatas = finder.castView(view, R.id.search_detail_AsrDatas, "field 'mAsrDatas'");
    view = finder.findRequiredView(source, R.id.search_history_RvData, "field 'mRvData'");
    target.mRvData = finder.castView(view, R.id.search_history_RvData, "field 'mRvData'");
    view = finder.findRequiredView(source, R.id.search_LlHistory, "field 'mLlHistory'");
    target.mLlHistory = finder.castView(view, R.id.search_LlHistory, "field 'mLlHistory'");
    // This view is looked up only to attach a listener and is not stored in any field.
    view = finder.findRequiredView(source, R.id.title_search_LlRight, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a quick
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_bar_left, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCEtSearch = null;
    target.mAsrDatas = null;
    target.mRvData = null;
    target.mLlHistory = null;
  }
}
