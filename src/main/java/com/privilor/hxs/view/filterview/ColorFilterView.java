/*
 * Plain view that tints its background with a translucent mask while pressed. Each event first
 * goes through TouchView's slop check, and that result is returned. The mask is shown on down and
 * cleared on up, on cancel, or once the raw pointer leaves the view's rectangle on screen.
 * setShowFade cancels any change not yet run, then posts a new one. A show can be held back by the
 * tap timeout when setShowFadeDelay(true) was called.
 */
package com.privilor.hxs.view.filterview;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.privilor.hxs.view.touchview.TouchView;

public class ColorFilterView extends TouchView {

    public ColorFilterView(Context context) {
        super(context);
        init(context);
    }

    public ColorFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Pending mask change; cleared by its own run, so a non-null value means it is still queued.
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
        // The superclass runs first, so the mask logic sees every event even when TouchView
        // rejects the gesture.
        final boolean result = super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setShowFade(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setShowFade(false);
                break;
            case MotionEvent.ACTION_MOVE:
                // Recomputed on every move so that it follows the view if it has scrolled. For
                // example, a view at screen (0,100) that is 200x50 tests the raw pointer against
                // (0,100,200,150).
                RectF rectF = ColorFilterView.calcViewScreenLocation(this);
                if (!rectF.contains(event.getRawX(), event.getRawY())) {
                    setShowFade(false);
                }
                break;
        }
        return result;
    }

    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    public void setShowFade(boolean isShow) {
        if (!isEnabled()) {
            return;
        }
        if (mSetFilterRunnable != null) {
            // Removing the old runnable keeps a delayed show from firing after a later clear has
            // already run.
            getHandler().removeCallbacks(mSetFilterRunnable);
        }
        int delay = 0;
        if (isShow) {
            mSetFilterRunnable = new Runnable() {
                @Override
                public void run() {
                    ColorFilterView.this.setColorFilter(sColorFilter);
                    mSetFilterRunnable = null;
                }
            };
            if (mNeedDelay) {
                // The tap timeout applies only to showing, so a tap shorter than it produces no
                // visible mask.
                delay = ViewConfiguration.getTapTimeout();
            }
        }
        else {
            mSetFilterRunnable = new Runnable() {
                @Override
                public void run() {
                    ColorFilterView.this.setColorFilter(null);
                    mSetFilterRunnable = null;
                }
            };
        }
        // With a zero delay the change still waits for the next turn of the message queue.
        getHandler().postDelayed(mSetFilterRunnable, delay);
    }

    private static final int MASK_COLOR = 0x1B000000;
    protected static final PorterDuffColorFilter sColorFilter = new PorterDuffColorFilter(MASK_COLOR, PorterDuff.Mode.SRC_ATOP);

    /**
     * Tints the background drawable only; null removes the tint, and a view without a background
     * is left unchanged.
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
