/*
 * Connects ListActivity's mAsrList field to the list_AsrList view through ButterKnife: bind finds
 * the view as required and casts it, and unbind sets the field back to null.
 */
package com.landario.hj.enjoy.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;

import core.base.views.recyclerview.AdvanceSwipeRefresh;

public class ListActivity$$ViewBinder<T extends ListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the field so that a failed lookup or cast reports which
        // binding broke.
        view = finder.findRequiredView(source, R.id.list_AsrList, "field 'mAsrList'");
        target.mAsrList = finder.castView(view, R.id.list_AsrList, "field 'mAsrList'");
    }

    @Override
    public void unbind(T target) {
        target.mAsrList = null;
    }
}
