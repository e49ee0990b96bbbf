/*
 * Behavior for an AppBarLayout that can be frozen. While setItem(true) holds, it declines to start
 * nested scrolls, ignores pre-scroll, scroll and fling, and refuses touch interception and touch
 * handling, so the bar stays where it is. With false, every callback defers to
 * AppBarLayout.Behavior.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomBehavior extends AppBarLayout.Behavior{

    private boolean isDown = false;


    public CustomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null drag callback leaves dragging of the bar itself to the base behavior's default
        // rule.
        setDragCallback(null);
    }

    /**
     * Takes effect on the next callback. A nested scroll already under way still reaches the
     * pre-scroll and scroll guards below, which is why they check the flag too.
     */
    public void setItem(boolean down){
        isDown = down;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {

        if (!isDown) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

        if (!isDown) {
            super.onNestedScroll(coordinatorLayout, appBarLayout, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        }
    }

    /**
     * 拦截 fling操作
     */
    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        // Returning false reports the fling as not consumed, leaving it to the scrolling child.
        if(isDown){
            // isDown 时不让其滑动
            return false;
        }
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild,
                                       View target, int nestedScrollAxes, int type) {

        // Returning false here means no later nested scroll callbacks for this gesture reach the
        // behavior.
        if (isDown) {
            return false;
        }

        return super.onStartNestedScroll(parent, child,  directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (isDown) {
            return false;
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {
        if (isDown) {
            return false;
        }
        return super.onTouchEvent(parent, child, ev);
    }


}
