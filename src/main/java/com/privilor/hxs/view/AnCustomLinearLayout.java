/*
 * A LinearLayout whose touch interception is controlled by a flag: while the flag is true, it
 * takes every touch gesture away from its children.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class AnCustomLinearLayout extends LinearLayout {
    private boolean isClick = true;
    public AnCustomLinearLayout(Context context) {
        super(context);
    }

    public AnCustomLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnCustomLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public  void setClick(boolean isClick){
        this.isClick = isClick;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // The default is true, so children get no touches until setClick(false) is called.
        return isClick;
    }
}
