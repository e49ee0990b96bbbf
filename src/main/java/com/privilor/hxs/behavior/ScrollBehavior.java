/*
 * Fades the attached header's white background in as the nested scroll target moves, from
 * transparent at offset 0 to opaque at scrollWhiteHeight pixels. Each pre-scroll recomputes the
 * alpha; a fling posts a FlingRunnable that recomputes it every animation frame until the target
 * stops, so the fade follows motion that pre-scroll callbacks do not report. Offsets come from
 * getScrollY, which handles NestedScrollView, ScrollView and RecyclerView targets.
 */
package com.privilor.hxs.behavior;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;
import android.widget.ScrollView;

import java.lang.reflect.Field;

public class ScrollBehavior extends CoordinatorLayout.Behavior<View> {
    private FlingRunnable mFlingRunnable;
    /**
     * Offset in pixels at which the header becomes fully opaque, 400 by default; it must be
     * nonzero, since setAlpha divides by it.
     */
    public int scrollWhiteHeight=400;

    public ScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollWhiteHeight(int whiteHeight){
        this.scrollWhiteHeight=whiteHeight;
    }
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        setAlpha(target,child);
    }
    /**
     * Returns 0 for any other target type, leaving the header transparent.
     */
    public int getScrollY(View scrollTarget) {
        int scrollY = 0;
        if (scrollTarget instanceof NestedScrollView) {
            scrollY = scrollTarget.getScrollY();
        } else if (scrollTarget instanceof ScrollView) {
            scrollY = scrollTarget.getScrollY();
        } else if (scrollTarget instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollTarget;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int firstVisiableIndex = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                View firstItem = layoutManager.findViewByPosition(firstVisiableIndex);
                if (firstItem != null) {
                    // Estimates the offset as if every item had the first visible item's height;
                    // e.g. index 3, height 200, top -50 gives 3 * 200 + 50 = 650.
                    scrollY = firstVisiableIndex * firstItem.getHeight() - firstItem.getTop();
                }
            }else{
                // Other layout managers use the RecyclerView's own offset computation.
                scrollY=recyclerView.computeVerticalScrollOffset();
            }
        }
        return scrollY;
    }

    private void setAlpha(View scrollTarget,View headerView){
        int scrollY=getScrollY(scrollTarget);
        // Offsets at or beyond the limit clamp to opaque white.
        if(scrollY>=scrollWhiteHeight){
            headerView.setBackgroundColor(Color.argb(255, 255, 255, 255));

        }else{
            // E.g. scrollY 100 with height 400 gives 0.25, and alpha 63 after the int cast
            // truncates 63.75.
            float alphaPrecent = (float) scrollY / (float) scrollWhiteHeight;
            headerView.setBackgroundColor(Color.argb((int)(alphaPrecent * 255), 255, 255, 255));
        }
    }
    private boolean computeScrollOffset(View scrollTarget) {
        try {
            if (scrollTarget instanceof RecyclerView) {
                // For a RecyclerView, any state other than idle counts as still moving; a
                // NestedScrollView moves while its scroller runs; every other type gives false.
                return ((RecyclerView) scrollTarget).getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
            } else if (scrollTarget instanceof NestedScrollView) {
                // Reads NestedScrollView's private mScroller field by reflection; any failure,
                // such as the field being absent, is printed and the method answers false, which
                // ends the fling loop.
                Field scroller = NestedScrollView.class.getDeclaredField("mScroller");
                scroller.setAccessible(true);
                return !((OverScroller) scroller.get(scrollTarget)).isFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY, boolean consumed) {
        // Drops any earlier fling loop so only one runnable re-posts itself at a time.
        if (mFlingRunnable != null) {
            child.removeCallbacks(mFlingRunnable);
            mFlingRunnable = null;
        }
        mFlingRunnable = new FlingRunnable(target,child);
        ViewCompat.postOnAnimation(child, mFlingRunnable);
        return true;
    }

    private class FlingRunnable implements Runnable {
        private final View scrollTarget;
        private final View headerView;

        FlingRunnable(View scrollTarget,View headerView) {
            this.scrollTarget = scrollTarget;
            this.headerView = headerView;
        }

        @Override
        public void run() {
            // While the target still moves, update and re-post on the header for the next frame;
            // once it stops, apply one final update so the alpha matches the resting offset.
            if (computeScrollOffset(scrollTarget)) {
                setAlpha(scrollTarget,headerView);
                ViewCompat.postOnAnimation(headerView, this);
            }else{
                setAlpha(scrollTarget,headerView);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }
}
