/*
 * Fills a container with one 8 dp dot per page and paints the current page's dot dark grey and the
 * others light grey.
 */
package com.landario.hj.enjoy.ui.introduction.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The dots under the guide pages, one per page; the current page's dot is dark.
 */
public class PageIndicator {
    private final LinearLayout container;

    public PageIndicator(Context context, LinearLayout container, int count) {
        this.container = container;
        // Any old children go first, so every child is one of these ImageViews, as setCurrent's
        // cast needs.
        container.removeAllViews();
        // 8 dp in pixels, e.g. 16 px at density 2, with half of it as the margin on each side.
        int size = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            container.addView(dot, params);
        }
        setCurrent(0);
    }

    /**
     * A fresh oval is made for each dot; a position outside 0..count-1 leaves every dot light.
     */
    public void setCurrent(int position) {
        for (int i = 0; i < container.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
            ((ImageView) container.getChildAt(i)).setImageDrawable(dot);
        }
    }
}
