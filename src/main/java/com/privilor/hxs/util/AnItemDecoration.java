/*
 * Adds the same gap after each list item, along the list's direction, and also before the first
 * item when includeEdge is set. The shorter constructors default to horizontal, the x20 dimension
 * and no edge gap.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.hj.enjoy.R;

/**
 * 列表项之间的间距：横向列表在项的右侧，纵向列表在项的下方；includeEdge 时第一项前也留间距
 */
public class AnItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int space;
    private final boolean includeEdge;

    public AnItemDecoration(Context context) {
        this(context, RecyclerView.HORIZONTAL);
    }

    public AnItemDecoration(Context context, int orientation) {
        this(context, orientation, R.dimen.x20);
    }

    public AnItemDecoration(Context context, int orientation, int spaceRes) {
        this(context, orientation, spaceRes, false);
    }

    public AnItemDecoration(Context context, int orientation, int spaceRes, boolean includeEdge) {
        this.orientation = orientation;
        // Read once, as whole pixels.
        this.space = context.getResources().getDimensionPixelOffset(spaceRes);
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view with no adapter position (-1) is not treated as the first item.
        boolean first = parent.getChildAdapterPosition(view) == 0;
        // Any orientation other than VERTICAL is laid out as horizontal. For example, vertical
        // with space 20 and includeEdge gives item 0 a top of 20 and a bottom of 20, and later
        // items a bottom of 20 only.
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, includeEdge && first ? space : 0, 0, space);
        } else {
            outRect.set(includeEdge && first ? space : 0, 0, space, 0);
        }
    }
}
