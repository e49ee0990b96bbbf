/*
 * Finds the two grid views by id in the given source and assigns them to the fragment's mGl and
 * mGl02 fields; unbind sets both back to null.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

import core.base.views.grid.GridLayoutList;

public class DetailButtonListFragment$$ViewBinder<T extends DetailButtonListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.list_detail_Gl, "field 'mGl'");
    target.mGl = finder.castView(view, R.id.list_detail_Gl, "field 'mGl'");
    view = finder.findRequiredView(source, R.id.list_detail_Gl_02, "field 'mGl02'");
    target.mGl02 = finder.castView(view, R.id.list_detail_Gl_02, "field 'mGl02'");
  }

  @Override public void unbind(T target) {
    target.mGl = null;
    target.mGl02 = null;
  }
}
