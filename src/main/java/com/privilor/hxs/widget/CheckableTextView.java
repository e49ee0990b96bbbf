/*
 * Text view that flips its checked flag on each click and exposes it as state_checked in its
 * drawable state, so state-list drawables can show a tab as selected. The view installs itself as
 * its own click listener and keeps a caller's listener separately, running it after the toggle. It
 * draws a left compound drawable and its text centred as one block.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * 可带选择状态的 TextView，可以使用widget的tab。
 */
public class CheckableTextView extends TextView implements View.OnClickListener, Checkable {

    private boolean mChecked;
    private static int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    private OnClickListener mOnClickListener;

    public CheckableTextView(Context context) {
        super(context);
        init();
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Calling setOnClickListener later replaces this view as the listener and clicks then stop
        // toggling; setmOnClickListener keeps both.
        super.setOnClickListener(this);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot so mergeDrawableStates has room to add state_checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public void setmOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    @Override
    public void setChecked(boolean checked) {
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            // Shift example: width 200, text 80, intrinsic icon width 24 and padding 8 give a body
            // of 112, so the canvas moves right by 44.
            Drawable leftDrawable = compoundDrawables[0];
            if (leftDrawable != null) {
                float textWidth = getPaint().measureText(getText().toString());
                int drawablePadding = getCompoundDrawablePadding();
                int drawableWidth = leftDrawable.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    public void onClick(View v) {
        // The flag flips before the caller's listener runs, so isChecked inside that listener
        // already reports the new value.
        toggle();

        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
