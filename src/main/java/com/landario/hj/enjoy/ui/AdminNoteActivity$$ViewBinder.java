/*
 * Wires AdminNoteActivity's views by ID: the title TextView and the refresh list go into its
 * fields, and the back button's clicks reach onClickListener through a debouncing listener. A
 * missing required view makes binding fail.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

public class AdminNoteActivity$$ViewBinder<T extends AdminNoteActivity> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.title = finder.castView((View) finder.findRequiredView(source, R.id.title_tv, "field 'title'"), R.id.title_tv, "field 'title'");
        target.refreshNote = finder.castView((View) finder.findRequiredView(source, R.id.refresh_note, "field 'refreshNote'"), R.id.refresh_note, "field 'refreshNote'");
        ((View) finder.findRequiredView(source, R.id.title_bar_left, "method 'onClickListener'")).setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                target.onClickListener(view);
            }
        });
    }

    /**
     * Clears only the two fields; the click listener set in bind stays on the back button view.
     */
    public void unbind(T target) {
        target.title = null;
        target.refreshNote = null;
    }
}
