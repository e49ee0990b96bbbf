/*
 * Wraps a RecyclerView so its nested scrolling with a parent can be turned off. While
 * isNestedEnable is false, the start, pre-scroll and scroll dispatch calls report false without
 * reaching the parent, stopNestedScroll is skipped, and hasNestedScrollingParent reports none.
 * With the default true, every call goes through to RecyclerView unchanged.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NoNestedRecyclerView extends RecyclerView {

    /**
     * Defaults to true; the field is package-private, so code in this package can also change it
     * directly.
     */
    boolean isNestedEnable = true;

    public NoNestedRecyclerView(Context context) {
        super(context);
    }

    public NoNestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoNestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isNestedEnable() {
        return isNestedEnable;
    }

    /**
     * The flag is checked on each call. Turning it off between a start and a stop means the stop
     * is never forwarded to the parent.
     */
    public void setNestedEnable(boolean nestedEnable) {
        isNestedEnable = nestedEnable;
    }

    @Override
    public boolean startNestedScroll(int axes) {
        if (isNestedEnable) {
            return super.startNestedScroll(axes);
        }
        return false;
    }

    @Override
    public void stopNestedScroll() {
        if (isNestedEnable) {
            super.stopNestedScroll();
        }
    }

    @Override
    public boolean hasNestedScrollingParent() {
        if (isNestedEnable) {
            return super.hasNestedScrollingParent();
        }
        return false;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (isNestedEnable) {
            return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        }
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // Returning false means no parent consumed anything, so the consumed array is left
        // untouched and the RecyclerView scrolls the full dx/dy itself.
        if (isNestedEnable) {
            return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        }
        return false;
    }
}
