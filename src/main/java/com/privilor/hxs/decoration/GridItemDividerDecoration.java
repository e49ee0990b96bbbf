/*
 * Puts an equal gap on all four sides of each grid cell and, unless the colour is -1, paints that
 * gap as a frame around each visible cell. Offsets and drawing both use half the size, so two
 * neighbouring cells together leave a full gap.
 */
package com.privilor.hxs.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格每一格四周的间隔线；颜色为 -1 时只留间距不画线
 */
public class GridItemDividerDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final Paint paint;

    public GridItemDividerDecoration(int size, int color) {
        this.size = size;
        if (color == -1) {
            paint = null;
        } else {
            paint = new Paint();
            paint.setColor(color);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: an odd size loses a pixel, e.g. size 5 gives 2 per side, so 4 between
        // cells.
        int half = size / 2;
        outRect.set(half, half, half, half);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint == null) {
            return;
        }
        int half = size / 2;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Top, bottom, left and right strips fill the offsets; the top and bottom ones are
            // widened by half to cover the corners.
            c.drawRect(child.getLeft() - half, child.getTop() - half, child.getRight() + half, child.getTop(), paint);
            c.drawRect(child.getLeft() - half, child.getBottom(), child.getRight() + half, child.getBottom() + half, paint);
            c.drawRect(child.getLeft() - half, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + half, child.getBottom(), paint);
        }
    }
}
