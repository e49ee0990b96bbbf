/*
 * Pull-to-refresh layout whose progress spinner uses four fixed colours in an order shuffled for
 * each instance.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AppSwipeRefreshLayout extends SwipeRefreshLayout {
    private static final List<Integer> colors = Arrays.asList(
            Color.parseColor("#a3a4f0"),
            Color.parseColor("#ff9584"),
            Color.parseColor("#ffd847"),
            Color.parseColor("#ff6e8f")
    );

    public AppSwipeRefreshLayout(Context context) {
        super(context);
        init();
    }

    public AppSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The list is static, so each construction reshuffles the same shared list in place.
        // Arrays.asList allows shuffle because shuffle only swaps elements. Indexes 0 to 3 always
        // exist.
        Collections.shuffle(colors);
        setColorSchemeColors(colors.get(0), colors.get(1), colors.get(2), colors.get(3));
    }
}
