package com.privilor.hxs.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView that can end with full-width footer views (as ListView can). The adapter is wrapped:
 * after the items, the last row is filled up with empty cells, and each footer takes one whole
 * row, drawn across all columns from its first cell.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> footerViews = new ArrayList<>();
    /** The column count set by the layout or setNumColumns; set while GridView's constructor runs. */
    private int requestedColumns;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Adds a footer row; call it before setAdapter, as with ListView. */
    public void addFooterView(View view) {
        footerViews.add(view);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null || footerViews.isEmpty() ? adapter : new FooterViewGridAdapter(adapter));
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        requestedColumns = numColumns;
    }

    /** The columns in use: the set count, or for auto-fit the count of the last layout (at least 1). */
    private int columnCount() {
        return requestedColumns > 0 ? requestedColumns : Math.max(1, getNumColumns());
    }

    private class FooterViewGridAdapter extends BaseAdapter implements WrapperListAdapter {

        private final ListAdapter adapter;

        FooterViewGridAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        private int paddedDataCount() {
            int count = adapter.getCount();
            int columns = columnCount();
            int rest = count % columns;
            return rest == 0 ? count : count + columns - rest;
        }

        @Override
        public int getCount() {
            return paddedDataCount() + footerViews.size() * columnCount();
        }

        @Override
        public Object getItem(int position) {
            return position < adapter.getCount() ? adapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < adapter.getCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Filler cells and footers are not recycled.
            return position < adapter.getCount() ? adapter.getItemViewType(position) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position < adapter.getCount() && adapter.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < adapter.getCount()) {
                return adapter.getView(position, convertView, parent);
            }
            int padded = paddedDataCount();
            if (position < padded) {
                View filler = new View(parent.getContext());
                filler.setVisibility(INVISIBLE);
                return filler;
            }
            int columns = columnCount();
            View footer = footerViews.get((position - padded) / columns);
            if ((position - padded) % columns != 0) {
                return new FooterFiller(parent.getContext(), footer);
            }
            ViewGroup oldParent = (ViewGroup) footer.getParent();
            if (oldParent != null) {
                oldParent.removeView(footer);
            }
            FullWidthLayout layout = new FullWidthLayout(parent.getContext());
            layout.addView(footer);
            return layout;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        // The wrapped adapter's notifyDataSetChanged reaches the grid directly.
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }

    /** Holds a footer and is measured as wide as the whole grid, not one cell. */
    private class FullWidthLayout extends FrameLayout {

        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft() - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    /** An empty cell beside a footer, as tall as the footer so the row keeps its height. */
    private static class FooterFiller extends View {

        private final View footer;

        FooterFiller(Context context, View footer) {
            super(context);
            this.footer = footer;
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View holder = (View) footer.getParent();
            int height = holder == null ? footer.getMeasuredHeight() : holder.getMeasuredHeight();
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }
    }
}
