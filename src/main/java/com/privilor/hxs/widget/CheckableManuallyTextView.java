/*
 * Keeps a checked flag and exposes it as state_checked in the drawable state, so state-list
 * backgrounds and text colours can react to selection, and draws a left compound drawable and its
 * text centred together. setChecked stores the flag, refreshes drawable state on a change and
 * reports to the optional listener; toggle goes through setChecked, so it notifies too. Clicks do
 * not toggle the flag; callers set it.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import com.privilor.hxs.intf.OnCheckChangeListener;

/**
 * 做了修改的 CheckableTextView，带选择状态的，同时支持图文居中的选项卡。
 */
public class CheckableManuallyTextView extends TextView implements Checkable {

    private boolean mChecked;
    private static int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };
    OnCheckChangeListener onCheckChangeListener;

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public CheckableManuallyTextView(Context context) {
        super(context);
        init();
    }

    public CheckableManuallyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CheckableManuallyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested because mergeDrawableStates copies state_checked into the
        // spare room of this array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Drawable state is rebuilt only on a real change, which calls back into
        // onCreateDrawableState.
        if (mChecked != checked) {
            mChecked = checked;
            refreshDrawableState();
        }
        // The listener is told on every call, even when the value did not change, with this view's
        // id and the requested value.
        if (onCheckChangeListener != null) {
            onCheckChangeListener.onCheckChange(getId(), checked);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] compoundDrawables = getCompoundDrawables();
        if (compoundDrawables != null) {
            // Index 0 is the left drawable; e.g. width 300, text 100, intrinsic icon width 30 and
            // padding 10 give a body of 140, so the canvas moves right by 80.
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
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
