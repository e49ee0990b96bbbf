/*
 * Binds ServiceFragment's swipe-refresh list, left title-bar icon and title text from the source
 * by ID. Any missing or wrongly typed view stops binding with the quoted field name.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

import core.base.views.recyclerview.AdvanceSwipeRefresh;

public class ServiceFragment$$ViewBinder<T extends ServiceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_refresh, "field 'serviceRefresh'");
    target.serviceRefresh = finder.<AdvanceSwipeRefresh>castView(view, R.id.service_refresh, "field 'serviceRefresh'");
    view = finder.findRequiredView(source, R.id.title_bar_left, "field 'titleBarLeft'");
    target.titleBarLeft = finder.<ImageView>castView(view, R.id.title_bar_left, "field 'titleBarLeft'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = finder.<TextView>castView(view, R.id.title_tv, "field 'titleTv'");
  }

  /**
   * After this the fragment's view fields are null until the next bind.
   */
  @Override public void unbind(T target) {
    target.serviceRefresh = null;
    target.titleBarLeft = null;
    target.titleTv = null;
  }
}
