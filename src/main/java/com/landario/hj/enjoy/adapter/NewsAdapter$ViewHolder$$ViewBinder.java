/*
 * Fills the two text fields of NewsAdapter.ViewHolder from a row view by id, and clears them again
 * on unbind. Each lookup is required, so a layout that lacks either id fails during bind, and the
 * string passed along names the field in that error.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class NewsAdapter$ViewHolder$$ViewBinder<T extends com.landario.hj.enjoy.adapter.NewsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_messageTitle, "field 'tv_messageTitle'");
    target.tv_messageTitle = finder.castView(view, R.id.tv_messageTitle, "field 'tv_messageTitle'");
    view = finder.findRequiredView(source, R.id.tv_messageTime, "field 'tv_messageTime'");
    target.tv_messageTime = finder.castView(view, R.id.tv_messageTime, "field 'tv_messageTime'");
  }

  @Override public void unbind(T target) {
    target.tv_messageTitle = null;
    target.tv_messageTime = null;
  }
}
