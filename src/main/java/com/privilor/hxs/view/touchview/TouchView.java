/*
 * View that accepts a gesture only while the finger stays within a slop distance of its down
 * point. Down records the start point. Move and up reject the event, returning false and skipping
 * the superclass, once either axis offset exceeds the slop, so the release does not trigger a
 * click.
 */
package com.privilor.hxs.view.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landario.hj.enjoy.R;

/**
 * 手指移动超过阈值后不再处理触摸事件的View
 */
public class TouchView extends View {
    protected float mLastMotionX;
    protected float mLastMotionY;
    /**
     * One value shared across instances, taken from the x10 dimension in whole pixels.
     */
    protected static int sTouchslop;
    public TouchView(Context context) {
        this(context, null);
    }
    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        // Loaded by the first instance only; zero means not yet read.
        if(sTouchslop == 0) {
            sTouchslop = (int)getResources().getDimension(R.dimen.x10);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        final float x = ev.getX();
        final float y = ev.getY();
        switch(action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Compared against the down point, not the previous move, so small steps add up.
                // With a slop of 10, moves to 6 and then to 11 pixels away reject the second
                // event.
                if (Math.abs(ev.getX() - mLastMotionX) > sTouchslop || Math.abs(ev.getY() - mLastMotionY) > sTouchslop) {
                    return false;
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

}
