/*
 * Adds spacing around the items of a RecyclerView laid out three per row. Every item gets a top
 * gap of space, and in vertical orientation the middle item of each row also gets left and right
 * gaps. onDraw adds nothing to the default drawing.
 */
package com.privilor.hxs.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AnDecoration extends RecyclerView.ItemDecoration{
    private int space = 0;
    private int orientation;
    private int pos;

    public AnDecoration(int orientation, int space) {
        this.orientation = orientation;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.top = space;
        // Adapter position, not layout position, picks the column. For example, positions 1, 4 and
        // 7 get space on all three sides, while 3 and 5 get only a top gap.
        pos = parent.getChildAdapterPosition(view);
        // In any other orientation, outRect keeps only the top gap set above.
        if (orientation == RecyclerView.VERTICAL){
            // 每行三列，只给中间一列加左右间距
            if (pos % 3 != 1){
                outRect.set(0, space, 0, 0);
            }else{
                outRect.set(space, space, space, 0);
            }

        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }
}
