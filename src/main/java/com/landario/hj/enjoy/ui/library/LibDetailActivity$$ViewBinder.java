/*
 * Binds LibDetailActivity's four detail views (image, name, description and content) from their
 * layout ids. Each is found with findRequiredView, which fails if the id is missing from the
 * layout, and is cast to the field's type. unbind nulls the same four fields so the activity drops
 * its view references.
 */
package com.landario.hj.enjoy.ui.library;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class LibDetailActivity$$ViewBinder<T extends LibDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lib_detail_IvImg, "field 'mIvImg'");
        target.mIvImg = finder.castView(view, R.id.lib_detail_IvImg, "field 'mIvImg'");
        view = finder.findRequiredView(source, R.id.lib_detail_TvName, "field 'mTvName'");
        target.mTvName = finder.castView(view, R.id.lib_detail_TvName, "field 'mTvName'");
        view = finder.findRequiredView(source, R.id.lib_detail_TvDes, "field 'mTvDes'");
        target.mTvDes = finder.castView(view, R.id.lib_detail_TvDes, "field 'mTvDes'");
        view = finder.findRequiredView(source, R.id.lib_detail_TvContent, "field 'mTvContent'");
        target.mTvContent = finder.castView(view, R.id.lib_detail_TvContent, "field 'mTvContent'");
    }

    @Override
    public void unbind(T target) {
        target.mIvImg = null;
        target.mTvName = null;
        target.mTvDes = null;
        target.mTvContent = null;
    }
}
