/*
 * Wires A36Fragment's two buttons: bind finds each required view by id, stores it in the target's
 * field and forwards its clicks to target.onClick; unbind clears both fields.
 */
package com.landario.hj.enjoy.ui.fragment.weightmanager;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

public class A36Fragment$$ViewBinder<T extends com.landario.hj.enjoy.ui.fragment.weightmanager.A36Fragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description if the layout lacks the id, so the inflated
        // layout must contain both buttons.
        view = finder.findRequiredView(source, R.id.weight_manager_buttom_a36_BtnMsgOnline, "field 'mBtnMsgOnline' and method 'onClick'");
        target.mBtnMsgOnline = finder.castView(view, R.id.weight_manager_buttom_a36_BtnMsgOnline, "field 'mBtnMsgOnline'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.weight_manager_buttom_a36_BtnloseWeight, "field 'mBtnloseWeight' and method 'onClick'");
        target.mBtnloseWeight = finder.castView(view, R.id.weight_manager_buttom_a36_BtnloseWeight, "field 'mBtnloseWeight'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's references to the destroyed views.
        target.mBtnMsgOnline = null;
        target.mBtnloseWeight = null;
    }

}
