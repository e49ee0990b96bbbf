/*
 * ViewPager that re-decides on each touch move whether its parent may intercept, with the opposite
 * bias to FixHorScrollRecyclerView: ties and larger horizontal steps keep the parent blocked. The
 * decision uses only the step since the previous down or move event, and every event still goes on
 * to ViewPager's own dispatch.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 横向滑动时请求父布局不拦截触摸事件，纵向滑动时允许父布局拦截
 */
public class FixScrollViewPager extends ViewPager {


    public FixScrollViewPager(Context context) {
        super(context);
    }

    public FixScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set on each down event, so the first move of a gesture measures from where that gesture
     * started.
     */
    int lastX = -1, lastY = -1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Zeroed on every call, so they hold only the current step. A step of dx 4, dy 4 is a tie
        // and keeps the parent blocked.
        int distanceX = 0, distanceY = 0;

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int dValueX = x - lastX;
                int dValueY = y - lastY;
                distanceX += Math.abs(dValueX);
                distanceY += Math.abs(dValueY);
                if (distanceX >= distanceY) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);

                }
                lastX = x;
                lastY = y;

                break;

        }
        return super.dispatchTouchEvent(event);
    }

}
