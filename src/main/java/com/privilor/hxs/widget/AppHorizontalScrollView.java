/*
 * Passes each scroll position change of a horizontal scroll view to one optional listener, after
 * the base class has handled it. The listener gets the view itself together with the new and old
 * offsets.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView that reports its scroll position to a listener, so the caller can snap to
 * an item when the finger is lifted.
 */
public class AppHorizontalScrollView extends HorizontalScrollView {

    private ScrollViewListener scrollViewListener;

    public AppHorizontalScrollView(Context context) {
        super(context);
    }

    public AppHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The listener is null until setScrollViewListener is called, and changes before that are
        // not reported.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        /**
         * x and oldx are the horizontal scroll offsets in pixels after and before the change.
         */
        void onScrollChanged(AppHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
    }
}
