package com.lsleidongran.drlibrary.Views.scaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ruler: a value between min and max in steps; the listener hears each new value.
 */
public abstract class BaseScaleView extends View {
    public interface OnScrollListener {
        void onScaleScroll(int scale);
    }

    protected int max = 100;
    protected int min = 0;
    protected int step = 1;
    protected int current;
    /** What the listener hears for one unit of the ruler (10: a gram ruler is heard in tenths of a gram). */
    protected int heard = 1;
    protected OnScrollListener listener;

    public BaseScaleView(Context context) {
        super(context);
    }

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.listener = listener;
    }

    /** Moves to the value (kept within min..max) and tells the listener, in its units. */
    protected void moveTo(int value) {
        current = Math.max(min, Math.min(value, max));
        invalidate();
        if (listener != null) {
            listener.onScaleScroll(current * heard);
        }
    }
}
