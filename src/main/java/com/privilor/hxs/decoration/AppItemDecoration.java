/*
 * Gives every list item the same right and bottom offset; nothing is drawn, so the gaps show
 * whatever lies behind the items.
 */
package com.privilor.hxs.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项右侧、下方的间距
 */
public class AppItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacingX;
    private final int spacingY;

    public AppItemDecoration(int spacingX, int spacingY) {
        this.spacingX = spacingX;
        this.spacingY = spacingY;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Last items get the gap too.
        outRect.set(0, 0, spacingX, spacingY);
    }
}
