/*
 * A checkable text view whose caption switches with the checked state, using the same colour in
 * both states; isFollow just reports the state.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

public class AnLoseWeightSelectTextView extends CheckableTextView {
    public AnLoseWeightSelectTextView(Context context) {
        super(context);
    }

    public AnLoseWeightSelectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnLoseWeightSelectTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChecked(boolean b) {
        // The caption is chosen from isChecked() after the super call, so it follows whatever
        // state the superclass holds.
        super.setChecked(b);
        if (isChecked()) {
            setText("选用中");
            setTextColor(Color.parseColor("#818DCF"));
        } else {
            setText("选用");
            setTextColor(Color.parseColor("#818DCF"));
        }
    }

    public boolean isFollow() {
        return isChecked();
    }
}
