/*
 * Stacks every row its adapter gives in a vertical LinearLayout, with no scrolling or recycling of
 * its own. setAdapter and the adapter's notifyDataSetChanged both rebuild the children through
 * layoutRows. layoutRows keeps a type for each child, so a row's old view is handed back to
 * getView only at the same index and with the same type.
 */
package core.base.views.grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that lays out all its adapter's rows one under another (for short lists inside
 * scrolling pages) and reports taps on a row.
 */
public class GridLayoutList extends LinearLayout {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private GridLayoutAdapter adapter;
    private OnItemClickListener listener;
    /**
     * The view type of each child, in child order. layoutRows rewrites it together with the
     * children.
     */
    private final List<Integer> types = new ArrayList<>();

    public GridLayoutList(Context context) {
        this(context, null);
    }

    public GridLayoutList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(GridLayoutAdapter adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.attach(this);
        }
        layoutRows(false);
    }

    public GridLayoutAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        // Rows already laid out get the new listener too; rows built later get it in layoutRows.
        for (int i = 0; i < getChildCount(); i++) {
            bindClick(getChildAt(i), i);
        }
    }

    void layoutRows(boolean reuse) {
        List<View> old = new ArrayList<>();
        List<Integer> oldTypes = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
            oldTypes.add(types.size() > i ? types.get(i) : null);
        }
        types.clear();
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Integer type = adapter.getViewType(i);
            // Types match when both are null or both are equal. E.g. old types [A, B] and a new
            // type A at index 1 give no view to reuse there.
            boolean sameType = i < oldTypes.size() && (type == null ? oldTypes.get(i) == null : type.equals(oldTypes.get(i)));
            View convert = reuse && i < old.size() && sameType ? old.get(i) : null;
            View row = adapter.getView(i, convert, this);
            types.add(type);
            bindClick(row, i);
            addView(row);
        }
    }

    private void bindClick(View row, final int position) {
        // Without a listener a row keeps whatever click listener its view already had.
        if (listener == null) {
            return;
        }
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }
}
