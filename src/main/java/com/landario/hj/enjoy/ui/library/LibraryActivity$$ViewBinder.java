/*
 * Looks up the list view by id and stores it in mAsrList on bind, and sets that field back to null
 * on unbind.
 */
package com.landario.hj.enjoy.ui.library;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

import core.base.views.recyclerview.AdvanceSwipeRefresh;

public class LibraryActivity$$ViewBinder<T extends com.landario.hj.enjoy.ui.library.LibraryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout has no view with this id; the quoted field name
    // appears in that error.
    view = finder.findRequiredView(source, R.id.library_AsrList, "field 'mAsrList'");
    target.mAsrList = finder.castView(view, R.id.library_AsrList, "field 'mAsrList'");
  }

  @Override public void unbind(T target) {
    target.mAsrList = null;
  }
}
