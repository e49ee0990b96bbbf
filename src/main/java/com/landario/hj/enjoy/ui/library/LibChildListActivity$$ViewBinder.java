/*
 * Binds LibChildListActivity's views. The list widget is looked up and cast into mAsrDatas, and
 * the search row gets a debouncing click listener that forwards to target.onClick.
 * findRequiredView fails if either id is absent from the layout. unbind clears only the field,
 * leaving the click listener on the view.
 */
package com.landario.hj.enjoy.ui.library;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

public class LibChildListActivity$$ViewBinder<T extends LibChildListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.library_detail_AsrDatas, "field 'mAsrDatas'");
        target.mAsrDatas = finder.castView(view, R.id.library_detail_AsrDatas, "field 'mAsrDatas'");
        view = finder.findRequiredView(source, R.id.library_detail_RlSeach, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mAsrDatas = null;
    }
}
