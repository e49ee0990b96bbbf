/*
 * Lays out the adapter's tab views in a horizontal row and keeps one of them selected. A tap goes
 * to the item select listener when one is set, and that listener must then call setCurrentItem
 * itself. With no listener set, the tap selects its own tab.
 */
package core.base.views.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Tabs sharing the width equally; the selected tab's view is marked selected.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private IndicatorAdapter adapter;
    private OnItemSelectedListener listener;
    /**
     * -1 until an adapter with at least one tab selects tab 0.
     */
    private int current = -1;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pre = current;
                    if (listener != null) {
                        listener.onItemSelected(v, position, pre);
                    } else {
                        setCurrentItem(position);
                    }
                }
            });
            // A width of 0 with weight 1 splits the row equally; e.g. four tabs each get a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (getChildCount() > 0) {
            setCurrentItem(0);
        }
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void setCurrentItem(int item) {
        current = item;
        for (int i = 0; i < getChildCount(); i++) {
            // An item outside the tabs leaves no tab selected but is still stored as current.
            getChildAt(i).setSelected(i == item);
        }
    }

    @Override
    public int getCurrentItem() {
        return current;
    }
}
