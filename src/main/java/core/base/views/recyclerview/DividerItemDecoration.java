package core.base.views.recyclerview;

import android.content.Context;

/**
 * A line between list rows: the support library's divider (orientation 1: vertical list).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
