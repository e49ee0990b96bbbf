/*
 * A CoordinatorLayout that pushes its content below the status bar by giving itself a top padding
 * equal to the status bar height.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

import com.privilor.hxs.util.SystemUtils;

public class TopCoordinatorLayout extends CoordinatorLayout {

    public TopCoordinatorLayout(Context context) {
        super(context);
        init();

    }

    private void init() {
        // Each constructor calls this after super, so it replaces any padding set from XML and
        // zeroes left, right and bottom.
        setPadding(0, SystemUtils.getStatusBarHeight(), 0, 0);
    }

    public TopCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
