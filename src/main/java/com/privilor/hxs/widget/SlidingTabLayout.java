package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * TabLayout whose indicator is a drawable (the "cursor") centred under the selected tab. The page
 * listener moves it with redrawIndicator(position, offset), so it slides between two tabs while
 * the pages are swiped.
 */
public class SlidingTabLayout extends TabLayout {

    private Drawable cursor;
    private int position;
    private float positionOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /** Replaces the built-in indicator with the given drawable. */
    public void setTabCursorDrawableResource(@DrawableRes int resId) {
        cursor = getResources().getDrawable(resId);
        setSelectedTabIndicatorHeight(0);
        invalidate();
    }

    /**
     * @param position       the page on the left while swiping (the selected page at rest)
     * @param positionOffset how far the swipe has gone towards the next page, 0 to 1
     */
    public void redrawIndicator(int position, float positionOffset) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (cursor == null || getChildCount() == 0) {
            return;
        }
        ViewGroup strip = (ViewGroup) getChildAt(0);
        View tab = strip.getChildAt(position);
        if (tab == null || tab.getWidth() == 0) {
            return;
        }
        float center = tab.getLeft() + tab.getWidth() / 2f;
        View next = strip.getChildAt(position + 1);
        if (next != null && positionOffset > 0) {
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * positionOffset;
        }
        int width = cursor.getIntrinsicWidth() > 0 ? cursor.getIntrinsicWidth() : tab.getWidth();
        int height = cursor.getIntrinsicHeight() > 0 ? cursor.getIntrinsicHeight()
                : (int) (3 * getResources().getDisplayMetrics().density);
        int left = (int) (strip.getLeft() + center - width / 2f);
        int bottom = getHeight() - getPaddingBottom();
        cursor.setBounds(left, bottom - height, left + width, bottom);
        cursor.draw(canvas);
    }
}
