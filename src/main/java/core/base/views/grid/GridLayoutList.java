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
        for (int i = 0; i < getChildCount(); i++) {
            bindClick(getChildAt(i), i);
        }
    }

    void layoutRows(boolean reuse) {
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View convert = reuse && i < old.size() ? old.get(i) : null;
            View row = adapter.getView(i, convert, this);
            bindClick(row, i);
            addView(row);
        }
    }

    private void bindClick(View row, final int position) {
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
