/*
 * Image view that darkens itself with a translucent mask while pressed. onTouchEvent turns the
 * mask on at finger down, and off at up, at cancel, or when a move leaves the view's rectangle on
 * screen. The event then goes to TouchImageView, which may reject the gesture once the finger
 * passes its slop. setShowFade posts the filter change to the view's queue. setColorFilter sends
 * it either to the image or to the background, depending on mSetOnImageDrawable.
 */
package com.privilor.hxs.view.filterview;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.privilor.hxs.view.touchview.TouchImageView;

/**
 * @class
 * 说明: 自带color filter渐变效果的imageView
 */
public class ColorFilterImageView extends TouchImageView {

    /**
     * Black with a low alpha; SRC_ATOP draws it only over pixels that are already drawn, so
     * transparent areas stay clear.
     */
    protected static final int MASK_COLOR = 0x1B000000;
    protected static final PorterDuffColorFilter sColorFilter = new PorterDuffColorFilter(MASK_COLOR, PorterDuff.Mode.SRC_ATOP);

    public ColorFilterImageView(Context context) {
        this(context, null);
    }

    public ColorFilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // When mShowFade is false, events skip the mask and go straight to the superclass.
        if(mShowFade == true) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    setShowFade(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    setShowFade(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw coordinates are screen based, so they are checked against the screen
                    // rectangle. For example, a 50x40 view at (100,200) gives (100,200,150,240),
                    // and a raw point at (160,210) falls outside it and clears the mask.
                    RectF rectF = ColorFilterImageView.calcViewScreenLocation(this);
                    if (!rectF.contains(event.getRawX(), event.getRawY())) {
                        setShowFade(false);
                    }
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns the view's current bounds in screen pixels, built from its on-screen origin plus its
     * width and height.
     */
    public static RectF calcViewScreenLocation(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(),
                location[1] + view.getHeight());
    }

    /**
     * True sends the filter to the image drawable; false sends it to the background.
     */
    private boolean mSetOnImageDrawable = true;

    /**
     * 是否是setImageDrawable
     *
     * @param setOnImageDrawable
     */
    public void setOnImageDrawable(boolean setOnImageDrawable) {
        mSetOnImageDrawable = setOnImageDrawable;
    }

    @Override
    public void setColorFilter(ColorFilter filter)
    {
        if (mSetOnImageDrawable) {
            super.setColorFilter(filter);
            return;
        }
        else {
            // Without a background, the filter is dropped and nothing changes.
            Drawable drawable = getBackground();
            if (drawable != null) {
                drawable.setColorFilter(filter);
            }
        }
    }

    /**
     * 是否需要显示遮罩
     */
    protected boolean mShowFade = true;

    protected void setShowFade(boolean isShow)
    {
        // A disabled view ignores both requests, so the mask stays in whatever state it was in.
        if (!isEnabled()) {
            return;
        }
        if (isShow) {
            // Applied through post, so the change runs later on the UI thread, in the order it was
            // posted.
            post(new Runnable() {
                public void run() {
                    ColorFilterImageView.this.setColorFilter(sColorFilter);
                }
            });
        }
        else {
            post(new Runnable() {
                public void run() {
                    ColorFilterImageView.this.setColorFilter(null);
                }
            });
        }
    }

    /**
     * Empty hook called from the two-argument constructor. It is separate from the private init in
     * TouchImageView.
     */
    protected void init(Context context) {

    }
}
