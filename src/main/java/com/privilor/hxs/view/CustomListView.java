/*
 * A ListView that ignores its parent's height limit and measures tall enough for all of its rows.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView {
    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size inside the 30 bits that a MeasureSpec leaves beside
        // its two mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
