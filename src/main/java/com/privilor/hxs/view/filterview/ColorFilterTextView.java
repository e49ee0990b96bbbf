/*
 * Text view that tints its background with a translucent mask while pressed. The touch is first
 * handled by TextView, and its result is returned unchanged. The mask is then shown on down and
 * cleared on up, on cancel, or when the pointer leaves the bounds recorded at down. setShowFade
 * keeps at most one pending change: it cancels the previous one before posting the next. Showing
 * can be held back by the tap timeout.
 */
package com.privilor.hxs.view.filterview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class ColorFilterTextView extends TextView {

    public ColorFilterTextView(Context context) {
        super(context);
        init(context);
    }

    public ColorFilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The pending show or clear; it resets itself to null after running. For example, with the
     * delay on, a quick tap schedules a show after the tap timeout, and the up cancels it and
     * posts a clear, so the mask never appears.
     */
    protected Runnable mSetFilterRunnable;

    /**
     * 设置是否需要点击延时
     * @param isNeededDelay
     */
    public void setShowFadeDelay(boolean isNeededDelay) {
        mNeedDelay = isNeededDelay;
    }

    private boolean mNeedDelay;

    public boolean onTouchEvent(MotionEvent event) {
        final boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setShowFade(true);
                // Bounds in parent coordinates, captured once per gesture.
                mRect = new RectF(getLeft(), getTop(), getRight(), getBottom());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setShowFade(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Adding getLeft and getTop turns the event's local point into parent coordinates.
                // For example, left 20, top 30 and a touch at (5,5) give (25,35), which is inside
                // the rectangle.
                if (mRect != null && !mRect.contains(getLeft() + event.getX(), getTop() + event.getY())) {
                    setShowFade(false);
                }
                break;
        }
        return result;
    }

    public void setShowFade(boolean isShow) {
        if (!isEnabled()) {
            return;
        }
        if (mSetFilterRunnable != null) {
            getHandler().removeCallbacks(mSetFilterRunnable);
        }
        int delay = 0;
        if (isShow) {
            mSetFilterRunnable = new Runnable() {
                @Override
                public void run() {
                    ColorFilterTextView.this.setColorFilter(sColorFilter);
                    mSetFilterRunnable = null;
                }
            };
            if (mNeedDelay) {
                // Only showing is delayed; clearing always runs with zero delay.
                delay = ViewConfiguration.getTapTimeout();
            }
        }
        else {
            mSetFilterRunnable = new Runnable() {
                @Override
                public void run() {
                    ColorFilterTextView.this.setColorFilter(null);
                    mSetFilterRunnable = null;
                }
            };
        }
        getHandler().postDelayed(mSetFilterRunnable, delay);
    }

    private static final int MASK_COLOR = 0x1B000000;
    protected static final PorterDuffColorFilter sColorFilter = new PorterDuffColorFilter(MASK_COLOR, PorterDuff.Mode.SRC_ATOP);
    private RectF mRect;

    /**
     * Tints only the background; passing null removes the tint.
     */
    public void setColorFilter(PorterDuffColorFilter color)
    {
        Drawable drawable = getBackground();
        if (drawable != null) {
            drawable.setColorFilter(color);
        }
    }

    /**
     * Empty hook run by both constructors.
     */
    protected void init(Context context) {

    }
}
