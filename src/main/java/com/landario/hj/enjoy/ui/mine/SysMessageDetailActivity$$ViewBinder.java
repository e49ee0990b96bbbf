/*
 * Fills SysMessageDetailActivity's three text fields from its layout. bind looks up each required
 * id, casts the view to the field's type and assigns it, and unbind sets the same three fields
 * back to null. No click handlers are attached here.
 */
package com.landario.hj.enjoy.ui.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

public class SysMessageDetailActivity$$ViewBinder<T extends SysMessageDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes findRequiredView fail at bind time, with the field name in the error
        // text.
        target.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_messageDetail_Title, "field 'tvTitle'"), R.id.tv_messageDetail_Title, "field 'tvTitle'");
        target.tvPushTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_messageDetail_pushTime, "field 'tvPushTime'"), R.id.tv_messageDetail_pushTime, "field 'tvPushTime'");
        target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_messageDetail_Content, "field 'tvContent'"), R.id.tv_messageDetail_Content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvPushTime = null;
        target.tvContent = null;
    }
}
