/*
 * Lets the LinearLayout's width and height be pinned to pixel values set at runtime, overriding
 * what the parent offers. Each setter stores its value and requests a new layout. onMeasure then
 * swaps in a spec built from any positive value before measuring normally.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.privilor.hxs.util.MeasureSpecUtil;

public class AppLinearLayout extends LinearLayout {
    
    private int tagWidth;
    private int tagHeight;
    
    public AppLinearLayout(Context context) {
        super(context);
    }
    
    public AppLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public AppLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    public AppLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    
    /**
     * 设置一个高度，以强制完全匹配的方式测量。
     */
    public void setTagHeight(int tagHeight) {
        this.tagHeight = tagHeight;
        requestLayout();
    }
    
    /**
     * 设置一个宽度，以强制完全匹配的方式测量
     */
    public void setTagWidth(int tagWidth) {
        this.tagWidth = tagWidth;
        requestLayout();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero, the default, and negative values leave the parent's spec untouched, so setting 0
        // releases a pin.
        if (tagHeight > 0) {
            heightMeasureSpec = MeasureSpecUtil.toExactMeasureSpec(tagHeight);
        }
        if (tagWidth > 0) {
            widthMeasureSpec = MeasureSpecUtil.toExactMeasureSpec(tagWidth);
        }
        // Children are measured against the replaced specs, so the pinned size is their parent's
        // bound.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
