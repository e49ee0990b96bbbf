package com.lsleidongran.drlibrary.Views.DropMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The drop-down menu of the home page; its class name is the action of the broadcast it sends
 * when it closes.
 */
public class DropMenuView extends LinearLayout {
    public DropMenuView(Context context) {
        super(context);
    }

    public DropMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
