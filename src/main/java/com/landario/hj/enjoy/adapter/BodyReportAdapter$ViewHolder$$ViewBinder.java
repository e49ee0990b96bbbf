/*
 * Binds the one report label of a body report row holder by its resource id and clears it on
 * unbind; binding fails if the layout lacks that view.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class BodyReportAdapter$ViewHolder$$ViewBinder<T extends BodyReportAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mTvReport = finder.castView((View) finder.findRequiredView(source, R.id.body_report_TvReport, "field 'mTvReport'"), R.id.body_report_TvReport, "field 'mTvReport'");
  }

  @Override
  public void unbind(T target) {
    target.mTvReport = null;
  }
}
