/*
 * LinearLayoutManager that logs an IndexOutOfBoundsException thrown while laying out children and
 * swallows it instead of passing it on.
 */
package com.privilor.hxs.manger;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.privilor.hxs.util.Logger;

/**
 * 数据在布局过程中变化时，RecyclerView 可能抛出 IndexOutOfBoundsException；这里记录下来而不让应用崩溃
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Logger.logError("onLayoutChildren:" + e);
        }
    }
}
