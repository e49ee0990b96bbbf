/*
 * Image view that stops handing a gesture to ImageView once the finger moves beyond a slop
 * distance from where it went down. Down records the start point. Move and up compare the offset
 * on each axis, and past the slop they return false without calling the superclass, so the release
 * is not treated as a click.
 */
package com.privilor.hxs.view.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.landario.hj.enjoy.R;

/**
 * 手指移动超过阈值后不再处理触摸事件的ImageView
 */
public class TouchImageView extends ImageView {
    protected float mLastMotionX;
    protected float mLastMotionY;
    /**
     * Shared by all instances and loaded once from the x10 dimension, in pixels truncated to int.
     */
    protected static int sTouchslop;
    public TouchImageView(Context context) {
        this(context, null);
    }
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void init(Context context) {
        // Zero means the slop has not been loaded yet.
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
                // Each axis is checked on its own. With a slop of 15, going from (10,10) to
                // (30,12) gives dx 20, so the event is rejected.
                if (Math.abs(ev.getX() - mLastMotionX) > sTouchslop || Math.abs(ev.getY() - mLastMotionY) > sTouchslop) {
                    return false;
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

}
