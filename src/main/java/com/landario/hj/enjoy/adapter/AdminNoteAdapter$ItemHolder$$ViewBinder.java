/*
 * Connects the views of an admin note row holder to the holder's fields, and later releases them.
 * bind looks up each required view in the source by its resource id, casts it to the field's type
 * and stores it on the target. unbind sets the same seven fields back to null so the holder no
 * longer refers to the views.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class AdminNoteAdapter$ItemHolder$$ViewBinder<T extends AdminNoteAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails when the id is not in the source, and the quoted field name is used
    // in that error, so a layout that lacks any of these views stops binding at the first missing
    // one.
    target.iv_imageIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_imageIcon, "field 'iv_imageIcon'"), R.id.iv_imageIcon, "field 'iv_imageIcon'");
    target.tv_manageTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_manageTitle, "field 'tv_manageTitle'"), R.id.tv_manageTitle, "field 'tv_manageTitle'");
    target.tv_manageContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_manageContent, "field 'tv_manageContent'"), R.id.tv_manageContent, "field 'tv_manageContent'");
    target.tv_newTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_newTime, "field 'tv_newTime'"), R.id.tv_newTime, "field 'tv_newTime'");
    target.tv_GoodNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_GoodNum, "field 'tv_GoodNum'"), R.id.tv_GoodNum, "field 'tv_GoodNum'");
    target.tv_commentNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_commentNum, "field 'tv_commentNum'"), R.id.tv_commentNum, "field 'tv_commentNum'");
    // The field ivNew is filled from the admin_note_IvNew id, so here the field name and the id
    // differ.
    target.ivNew = finder.castView((View) finder.findRequiredView(source, R.id.admin_note_IvNew, "field 'ivNew'"), R.id.admin_note_IvNew, "field 'ivNew'");
  }

  @Override
  public void unbind(T target) {
    target.iv_imageIcon = null;
    target.tv_manageTitle = null;
    target.tv_manageContent = null;
    target.tv_newTime = null;
    target.tv_GoodNum = null;
    target.tv_commentNum = null;
    target.ivNew = null;
  }
}
