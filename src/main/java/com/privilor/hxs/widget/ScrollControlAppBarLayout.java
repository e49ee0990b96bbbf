/*
 * The canScroll flag is read by ScrollControlBehavior, which the annotation makes the default
 * CoordinatorLayout behavior. Both its drag callback and onStartNestedScroll ask canScroll, so an
 * AppBarLayout of any other class scrolls as usual.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

/**
 * AppBarLayout whose collapsing can be switched off: with setCanScroll(false) neither a drag on
 * the bar nor a nested scroll of the list below moves it (used while the list is empty).
 */
@CoordinatorLayout.DefaultBehavior(ScrollControlAppBarLayout.ScrollControlBehavior.class)
public class ScrollControlAppBarLayout extends AppBarLayout {

    /**
     * Starts true, so the bar collapses like a plain AppBarLayout until told otherwise.
     */
    private boolean canScroll = true;

    public ScrollControlAppBarLayout(Context context) {
        super(context);
    }

    public ScrollControlAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing is reset or redrawn here; the flag is only read at the next drag check or nested
     * scroll start.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public static class ScrollControlBehavior extends AppBarLayout.Behavior {

        public ScrollControlBehavior() {
            super();
            init();
        }

        public ScrollControlBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        /**
         * Both constructors install the callback, so the behavior works whether it comes from the
         * annotation or from XML.
         */
        private void init() {
            setDragCallback(new DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return canScroll(appBarLayout);
                }
            });
        }

        private static boolean canScroll(AppBarLayout appBarLayout) {
            return !(appBarLayout instanceof ScrollControlAppBarLayout) || ((ScrollControlAppBarLayout) appBarLayout).canScroll;
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
            // When blocked, super is not consulted and the nested scroll is refused, so the bar
            // takes no part in it.
            return canScroll(child) && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
        }
    }
}
