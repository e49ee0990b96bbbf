/*
 * Binds EatRecordActivity's title, tab indicator and view pager fields by ID, and sends clicks on
 * both the back button and the extra button to the single onClickListener, which tells them apart
 * by view ID. A debouncing listener wraps each click, and any missing required view makes binding
 * fail.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

public class EatRecordActivity$$ViewBinder<T extends EatRecordActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'title'"), R.id.title_tv, "field 'title'");
        target.eatRecordIndicator = finder.castView((View) finder.findRequiredView(source, R.id.eat_record_indicator, "field 'eatRecordIndicator'"), R.id.eat_record_indicator, "field 'eatRecordIndicator'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.eat_record_viewPager, "field 'viewPager'"), R.id.eat_record_viewPager, "field 'viewPager'");
        ((View) finder.findRequiredView(source, R.id.title_bar_left, "method 'onClickListener'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickListener(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.btn_extra, "method 'onClickListener'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickListener(view);
            }
        });
    }

    /**
     * Nulls the three fields only; both click listeners stay attached to their views.
     */
    public void unbind(T target) {
        target.title = null;
        target.eatRecordIndicator = null;
        target.viewPager = null;
    }
}
