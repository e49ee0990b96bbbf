/*
 * Header view that inflates a fixed layout into itself and sizes itself to full width and content
 * height.
 */
package com.privilor.hxs.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.landario.hj.enjoy.R;

public class HardwareHeader extends ConstraintLayout {
    public HardwareHeader(Context context) {
        // The shorter constructors chain into the three-argument one, so init runs exactly once
        // whichever constructor is used.
        this(context, null);
    }

    public HardwareHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HardwareHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Passing this as root attaches the inflated children directly to this ConstraintLayout.
        inflate(context, R.layout.img_blehardware_ad,this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
    }
}
