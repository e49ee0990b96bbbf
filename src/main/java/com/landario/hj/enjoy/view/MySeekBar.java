/*
 * Seek bar whose touch handling can be switched off, for showing a value the user must not drag.
 */
package com.landario.hj.enjoy.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A seek bar that can be made read-only (setCanScroll(false)): it then ignores touches.
 */
public class MySeekBar extends AppCompatSeekBar {
    private boolean canScroll = true;

    public MySeekBar(Context context) {
        super(context);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With canScroll false, the super call is skipped and false is returned. The touch is not
        // consumed and the thumb stays put, while setProgress from code still works.
        return canScroll && super.onTouchEvent(event);
    }
}
