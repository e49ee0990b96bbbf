/*
 * Binds an upload grid cell: bind finds the picture view and the delete icon by id in source and
 * stores them in ivUploadImg and ivDelete, and unbind sets both back to null.
 */
package com.landario.hj.enjoy.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class UploadImageGridAdapter$ContentHolder$$ViewBinder<T extends UploadImageGridAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_upload_img, "field 'ivUploadImg'");
    target.ivUploadImg = finder.castView(view, R.id.iv_upload_img, "field 'ivUploadImg'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
  }

  @Override
  public void unbind(T target) {
    target.ivUploadImg = null;
    target.ivDelete = null;
  }
}
