package com.landario.hj.enjoy.view.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel of text items (the platform's NumberPicker showing the items); the current item is its
 * index.
 */
public class WheelView extends NumberPicker {
    private String[] items = new String[0];

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setItems(String[] items) {
        this.items = items == null || items.length == 0 ? new String[]{""} : items;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(this.items.length - 1);
        setDisplayedValues(this.items);
        setWrapSelectorWheel(false);
        setValue(0);
    }

    public String[] getItems() {
        return items;
    }

    public int getCurrentItem() {
        return getValue();
    }

    /** Out-of-range indexes stop at the first or last item. */
    public void setCurrentItem(int index) {
        setValue(Math.max(getMinValue(), Math.min(index, getMaxValue())));
    }

    public String getCurrentText() {
        return items.length == 0 ? "" : items[getCurrentItem()];
    }
}
