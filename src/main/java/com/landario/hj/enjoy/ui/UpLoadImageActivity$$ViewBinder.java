/*
 * Wires the upload screen's views into the activity's fields and sends clicks on the publish
 * button and both title-bar buttons to the activity's single `onClickListener`. `bind` must run
 * before the activity reads those fields; `unbind` sets them back to null.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

import core.base.views.grid.GridLayoutList;

public class UpLoadImageActivity$$ViewBinder<T extends UpLoadImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // `findRequiredView` throws if the layout lacks the id, and the quoted field name appears
        // in that error; `castView` then checks the view's type.
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'title'"), R.id.title_tv, "field 'title'");
        target.imageGridlist = (GridLayoutList) finder.castView((View) finder.findRequiredView(source, R.id.image_gridlist, "field 'imageGridlist'"), R.id.image_gridlist, "field 'imageGridlist'");
        target.diaryEt = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.diary_et, "field 'diaryEt'"), R.id.diary_et, "field 'diaryEt'");
        ((View) finder.findRequiredView(source, R.id.publish_btn, "method 'onClickListener'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickListener(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.title_bar_left, "method 'onClickListener'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickListener(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.title_bar_right, "method 'onClickListener'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickListener(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.title = null;
        target.imageGridlist = null;
        target.diaryEt = null;
    }
}
