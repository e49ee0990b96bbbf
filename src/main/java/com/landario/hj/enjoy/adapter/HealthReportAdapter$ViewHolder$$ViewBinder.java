/*
 * Binds the single report-title TextView of a HealthReportAdapter.ViewHolder by id from an
 * adapter_body_report row. It fails with the quoted field name if the view is missing, and unbind
 * clears the field.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class HealthReportAdapter$ViewHolder$$ViewBinder<T extends HealthReportAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.body_report_TvReport, "field 'mTvReport'");
    target.mTvReport = finder.castView(view, R.id.body_report_TvReport, "field 'mTvReport'");
  }

  @Override public void unbind(T target) {
    target.mTvReport = null;
  }
}
