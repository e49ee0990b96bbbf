/*
 * Binds a food cell holder's image and name views by resource id and clears both fields on unbind;
 * binding fails if the cell layout lacks either view.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class EatGridAdapter$ContentHolder$$ViewBinder<T extends EatGridAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.ivImg = finder.castView((View) finder.findRequiredView(source, R.id.eat_record_IvImg, "field 'ivImg'"), R.id.eat_record_IvImg, "field 'ivImg'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.eat_record_TvName, "field 'tvName'"), R.id.eat_record_TvName, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.ivImg = null;
    target.tvName = null;
  }
}
