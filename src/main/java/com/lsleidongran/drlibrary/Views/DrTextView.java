package com.lsleidongran.drlibrary.Views;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text button of the drlibrary screens; while disabled it is drawn half transparent.
 */
public class DrTextView extends AppCompatTextView {
    public DrTextView(Context context) {
        super(context);
    }

    public DrTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
