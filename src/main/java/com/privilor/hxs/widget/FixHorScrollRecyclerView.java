/*
 * RecyclerView that decides on each touch move whether its parent may take over the gesture. On
 * down it blocks parent interception. On each move it compares the horizontal and vertical step
 * since the previous event: it blocks the parent again when the vertical step is larger or equal,
 * and allows interception when the horizontal step is larger. Every event still reaches the normal
 * RecyclerView handling.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FixHorScrollRecyclerView extends RecyclerView {
    private static final String TAG = "test";

    public FixHorScrollRecyclerView(Context context) {
        super(context);
    }

    public FixHorScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FixHorScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Raw screen coordinates of the previous down or move event.
     */
    private int lastX;
    private int lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Reset on every call, so the comparison uses only this event's step and not a running
        // total. For a step of dx 10, dy 3, horizontal wins and the parent may intercept.
        int distanceX = 0;
        int distanceY = 0;

        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:

                // lastX/lastY are reset on down, so the first move compares against where this
                // gesture started.
                int offsetX = x - lastX;   //与上次move之间的移动距离
                int offsetY = y - lastY;

                distanceX += Math.abs(offsetX);
                distanceY += Math.abs(offsetY);

                if (distanceX <= distanceY) { // 纵向滑动时请求父布局不拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else {// 横向滑动时允许父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                lastX = x;
                lastY = y;

                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
