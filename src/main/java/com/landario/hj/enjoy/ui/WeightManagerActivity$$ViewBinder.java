/*
 * Wires the seven views of the weight-management screen into the activity's fields. Each id is
 * required, and `unbind` sets every field back to null.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class WeightManagerActivity$$ViewBinder<T extends WeightManagerActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // `findRequiredView` throws, with the quoted field name in the message, if the layout has
        // no view with this id. `castView` then checks that the view is of the declared type.
        target.mIvRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_bar_IvRight, "field 'mIvRight'"), R.id.title_bar_IvRight, "field 'mIvRight'");
        target.mIvPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.weight_manager_header_IvPhoto, "field 'mIvPhoto'"), R.id.weight_manager_header_IvPhoto, "field 'mIvPhoto'");
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.weight_manager_header_TvName, "field 'mTvName'"), R.id.weight_manager_header_TvName, "field 'mTvName'");
        target.mIvSex = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.weight_manager_header_IvSex, "field 'mIvSex'"), R.id.weight_manager_header_IvSex, "field 'mIvSex'");
        target.mIv2Code = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.weight_manager_content_Iv2Code, "field 'mIv2Code'"), R.id.weight_manager_content_Iv2Code, "field 'mIv2Code'");
        target.mFlContent = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.weight_manager_FlContent, "field 'mFlContent'"), R.id.weight_manager_FlContent, "field 'mFlContent'");
        // No click listeners are attached here; this binder only fills fields.
        target.mTvTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.weight_manager_buttom_TvTxt, "field 'mTvTxt'"), R.id.weight_manager_buttom_TvTxt, "field 'mTvTxt'");
    }

    @Override
    public void unbind(T target) {
        // Every field set in `bind` is cleared here, so a view used after unbinding shows up as a
        // null reference.
        target.mIvRight = null;
        target.mIvPhoto = null;
        target.mTvName = null;
        target.mIvSex = null;
        target.mIv2Code = null;
        target.mFlContent = null;
        target.mTvTxt = null;
    }
}
