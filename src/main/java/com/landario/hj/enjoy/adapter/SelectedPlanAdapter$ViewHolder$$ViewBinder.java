/*
 * Wires a SelectedPlanAdapter.ViewHolder's plan icon, plan text and select icon to its fields
 * through ButterKnife; bind finds and casts each view by id, and unbind clears all three.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class SelectedPlanAdapter$ViewHolder$$ViewBinder<T extends com.landario.hj.enjoy.adapter.SelectedPlanAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail, and the quoted field name appears in that error.
    view = finder.findRequiredView(source, R.id.plan_iv, "field 'planIv'");
    target.planIv = finder.castView(view, R.id.plan_iv, "field 'planIv'");
    view = finder.findRequiredView(source, R.id.plan_tv, "field 'planTv'");
    target.planTv = finder.castView(view, R.id.plan_tv, "field 'planTv'");
    view = finder.findRequiredView(source, R.id.item_plan_IvSelect, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.item_plan_IvSelect, "field 'ivSelect'");
  }

  @Override
  public void unbind(T target) {
    // Releases the holder's view references once it is unbound.
    target.planIv = null;
    target.planTv = null;
    target.ivSelect = null;
  }
}
