/*
 * Wires SettingsActivity to its layout. bind looks up three required views by id, casts each to
 * its field's declared type and stores it. It then attaches a debouncing click listener to five
 * more views, and all five forward to the activity's single onClick, which tells them apart by
 * view id. unbind clears only the three stored fields, and the click listeners stay on their
 * views. bind must run after the activity's content view is set, because every lookup searches
 * that view hierarchy.
 */
package com.landario.hj.enjoy.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.landario.hj.enjoy.R;

import core.base.views.btn.SwitchButton;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the id is absent from the
        // layout, so a renamed or removed id breaks at bind time rather than later as a null
        // field.
        target.mIvUpdate = finder.castView((View) finder.findRequiredView(source, R.id.settings_ivUpdate, "field 'mIvUpdate'"), R.id.settings_ivUpdate, "field 'mIvUpdate'");
        target.mSbtnNotice = finder.castView((View) finder.findRequiredView(source, R.id.settings_SbtnNotice, "field 'mSbtnNotice'"), R.id.settings_SbtnNotice, "field 'mSbtnNotice'");
        target.mTvHasUpdate = finder.castView((View) finder.findRequiredView(source, R.id.settings_TvHasUpdate, "field 'mTvHasUpdate'"), R.id.settings_TvHasUpdate, "field 'mTvHasUpdate'");
        // One local is reused for all five click targets because none of them is kept in a field.
        View view;
        view = (View) finder.findRequiredView(source, R.id.settings_LlShare, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive before its reset has run on the main
        // thread, so a rapid double tap on a row calls onClick only once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.settings_LlFeelBack, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.settings_LlUpdate, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = (View) finder.findRequiredView(source, R.id.settings_LlAboutUs, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The log-out button goes to the same onClick, where its branch opens a confirmation
        // dialog instead of acting directly.
        view = (View) finder.findRequiredView(source, R.id.settings_BtnLogOut, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        // Only the three bound fields are cleared; the five click targets were never stored, so
        // there is nothing else to release here.
        target.mIvUpdate = null;
        target.mSbtnNotice = null;
        target.mTvHasUpdate = null;
    }
}
