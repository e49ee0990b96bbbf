/*
 * An empty spacer view whose height is fixed to the status bar height while its width follows the
 * parent spec.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.privilor.hxs.util.SystemUtils;

public class StatBarEmptyView extends View {

    public StatBarEmptyView(Context context) {
        super(context);
    }

    public StatBarEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StatBarEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In layout editors the real spec is kept and SystemUtils is not called.
        if(isInEditMode()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }else{
            // EXACTLY pins the height to the status bar height, whatever height the parent offers.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(SystemUtils.getStatusBarHeight(), MeasureSpec.EXACTLY));
        }
    }
}
