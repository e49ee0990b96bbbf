/*
 * Wires B10Fragment's online-message and one-click-call buttons: bind looks up each one by id,
 * assigns it to the target's field and routes its clicks to target.onClick; unbind nulls both
 * fields.
 */
package com.landario.hj.enjoy.ui.fragment.weightmanager;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

public class B10Fragment$$ViewBinder<T extends com.landario.hj.enjoy.ui.fragment.weightmanager.B10Fragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is absent from the inflated
        // layout.
        view = finder.findRequiredView(source, R.id.weight_manager_buttom_b10_BtnMsgOnline, "field 'mBtnMsgOnline' and method 'onClick'");
        target.mBtnMsgOnline = finder.castView(view, R.id.weight_manager_buttom_b10_BtnMsgOnline, "field 'mBtnMsgOnline'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.weight_manager_buttom_b10_BtnOneClickCall, "field 'mBtnOneClickCall' and method 'onClick'");
        target.mBtnOneClickCall = finder.castView(view, R.id.weight_manager_buttom_b10_BtnOneClickCall, "field 'mBtnOneClickCall'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the fragment's references to the destroyed views.
        target.mBtnMsgOnline = null;
        target.mBtnOneClickCall = null;
    }

}
