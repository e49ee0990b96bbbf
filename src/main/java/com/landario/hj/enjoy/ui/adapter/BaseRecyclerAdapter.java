/*
 * Base adapter that maps each position to one of three view types: an optional header at position
 * 0, a load-more footer at the last position, or an item row whose holder the subclass builds in
 * drCreateViewHolder. Subclasses pad their count with drGetItemCount and read headView,
 * isShowLoadMore and drCallback directly to decide when to call loadMore.
 */
package com.landario.hj.enjoy.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.hj.enjoy.R;
import com.lsleidongran.drlibrary.utils.DrCallback;

public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by drGetItemViewType and read back by onCreateViewHolder.
     */
    public static final int      TYPE_ITEM   = 0;
    public static final int      TYPE_FOOTER = 1;
    public static final int      TYPE_HEAD   = 2;

    private RecyclerView.ViewHolder viewHolder;
    /**
     * The footer type is possible only when the item count exceeds this value.
     */
    public int                   isLoadSize     = 9;

    public boolean               isShowLoadMore = false;

    /**
     * When non-null, position 0 gets the header type and is created from this view.
     */
    public View                  headView       = null;
    public DrCallback drCallback      = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item types go to the subclass and footers get the item_loadmore layout; any other type
        // becomes a header wrapping headView.
        if (viewType == TYPE_ITEM) {
            viewHolder = drCreateViewHolder(parent);
            return viewHolder;
        } else if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore, parent, false));
        } else {
           return new HeadViewHolder(headView);
        }
    }

    public abstract RecyclerView.ViewHolder drCreateViewHolder(ViewGroup parent);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

    @Override
    public int getItemViewType(int position) {
        return drGetItemViewType(position);
    }

    public int drGetItemViewType(int position) {
        if (position == 0 && headView != null) {
            return TYPE_HEAD;
        } else {
            // Uses the subclass's getItemCount, so the footer type applies only at the last
            // position of that count.
            if (getItemCount() > isLoadSize && isShowLoadMore && position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        }
    }

    public int drGetItemCount(int src){
        // Example: src 10, isLoadSize 9 and load-more on gives 11; src 9 gives 9.
        return src>isLoadSize&&isShowLoadMore?src+1:src;
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void addHeadView(View view) {
        this.headView = view;
    }

    class HeadViewHolder extends RecyclerView.ViewHolder {

        public HeadViewHolder(View itemView) {
            super(itemView);
        }
    }

    public int getIsLoadSize() {
        return isLoadSize;
    }

    public void setIsLoadSize(int isLoadSize) {
        this.isLoadSize = isLoadSize;
    }

    public boolean isShowLoadMore() {
        return isShowLoadMore;
    }

    public void setShowLoadMore(boolean showLoadMore) {
        isShowLoadMore = showLoadMore;
    }

    public DrCallback getDrCallback() {
        return drCallback;
    }

    public void setDrCallback(DrCallback drCallback) {
        this.drCallback = drCallback;
    }
}
