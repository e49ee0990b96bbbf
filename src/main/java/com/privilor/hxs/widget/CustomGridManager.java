package com.privilor.hxs.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.privilor.hxs.util.Logger;

/**
 * GridLayoutManager of the home grids, which are refreshed while they scroll: an
 * IndexOutOfBoundsException from a stale layout pass is caught instead of crashing.
 */
public class CustomGridManager extends GridLayoutManager {

    public CustomGridManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.logDebug("CustomGridManager: " + e.getMessage());
        }
    }
}
