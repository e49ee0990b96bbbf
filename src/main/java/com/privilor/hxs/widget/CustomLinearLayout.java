package com.privilor.hxs.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.privilor.hxs.util.Logger;

/**
 * LinearLayoutManager of the home tab lists, which are refreshed and appended to while they
 * scroll: an IndexOutOfBoundsException from a stale layout pass is caught instead of crashing.
 */
public class CustomLinearLayout extends LinearLayoutManager {

    public CustomLinearLayout(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.logDebug("CustomLinearLayout: " + e.getMessage());
        }
    }
}
