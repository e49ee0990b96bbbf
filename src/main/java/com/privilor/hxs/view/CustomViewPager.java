/*
 * A ViewPager that holds a settable boolean flag and runs the base detach handling only when its
 * host Activity is finishing; attaching behaves as in ViewPager.
 */
package com.privilor.hxs.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class CustomViewPager extends ViewPager {
    private boolean isFlag=false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isFlag() {
        return isFlag;
    }

    public void setFlag(boolean flag) {
        isFlag = flag;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The context is cast straight to Activity, so this view must be hosted directly by an
        // Activity or detaching throws ClassCastException.
        Context context=getContext();
        Activity activity=(Activity)context;
        if (activity.isFinishing()){
            super.onDetachedFromWindow();
        }
    }
}
