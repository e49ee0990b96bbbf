package com.privilor.hxs.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.privilor.hxs.util.Logger;

/**
 * LinearLayoutManager for lists whose data is swapped while a layout pass is pending: the
 * "Inconsistency detected" IndexOutOfBoundsException of RecyclerView is caught so the next layout
 * pass redraws the list instead of crashing.
 */
public class LsLinearLayoutManager extends LinearLayoutManager {

    public LsLinearLayoutManager(Context context) {
        super(context);
    }

    public LsLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.logDebug("LsLinearLayoutManager: " + e.getMessage());
        }
    }
}
