/*
 * Text view that dims to half opacity while pressed and stays dimmed while disabled.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.privilor.hxs.widget.textsize.SizeChangableTextView;

public class AppTextView extends SizeChangableTextView {
    /**
     * Mirrors the last setEnabled value; touch dimming runs only while it is true.
     */
    private boolean enabled = true;
    public AppTextView(Context context) {
        super(context);
    }

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enabled) {
            // Only down, up and cancel change alpha, so a finger sliding off keeps the view dimmed
            // until up or cancel arrives.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    try {
                        setAlpha(0.5f);
                    } catch (Exception e) {
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    try {
                        setAlpha(1f);
                    } catch (Exception e) {
                    }
                    break;
            }
        }
        // Every event is passed on, so click handling and the return value come from the
        // superclass.
        return super.onTouchEvent(event);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Stored after super so the touch handler sees the new state.
        this.enabled = enabled;
        try {
            if (enabled) {
                setAlpha(1f);
            } else {
                setAlpha(0.5f);
            }
        } catch (Exception e) {
        }
    }
}
