package com.privilor.hxs.widget.zoomrefresh;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * The spinner drawn in the pull-to-refresh circle of ZoomHeaderRecyclerView: the support
 * library's circular progress with the arrow that follows the pull.
 */
public class MaterialProgressDrawable extends CircularProgressDrawable {

    private final View parent;

    public MaterialProgressDrawable(Context context, View parent) {
        super(context);
        this.parent = parent;
        setStyle(DEFAULT);
    }

    /** Shows the arrow at the end of the arc while the list is pulled; hides it while spinning. */
    public void showArrow(boolean show) {
        setArrowEnabled(show);
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        // The circle lives in the window's decor view, so the list is redrawn with it. The super
        // constructor already invalidates, before parent is set.
        if (parent != null) {
            parent.invalidate();
        }
    }
}
