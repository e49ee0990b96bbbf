/*
 * Shows the saved search history in a RecyclerView, with one extra row after the last entry that
 * clears all history. getItemCount adds that row, getItemViewType gives it the delete type by its
 * position, and onCreateViewHolder and onBindViewHolder switch on that type. Tapping a history row
 * forwards the row view and its position to the item click listener. Tapping the delete row clears
 * SearchHistoryManager and the in-memory list, then refreshes and shows a toast.
 */
package com.landario.hj.enjoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.data.SearchHistoryManager;
import com.landario.hj.enjoy.event.SearchHistoryInfo;

import core.base.utils.LogUtils;
import core.base.toast.ToastUtils;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.List;

/**
 * 搜索页面的Adapter
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type of each saved history entry row.
     */
    private static final int TYPE_HISTORY = 1;

    /**
     * Type of the single trailing row that clears the history.
     */
    private static final int TYPE_DELETE = 2;

    private List<SearchHistoryInfo> mDatas;

    private OnItemClickListener mOnItemClickListener;

    public SearchAdapter(List<SearchHistoryInfo> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any other type leaves the holder null; getItemViewType returns only the two types
        // handled here.
        if (viewType == TYPE_HISTORY) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_item, parent, false);
            viewHolder = new HistoryViewHolder(itemView);
        } else if (viewType == TYPE_DELETE) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_search_item_delete, parent, false);
            viewHolder = new DeleteViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // History rows lie at positions 0 to size - 1, so the get below stays in range.
        if (getItemViewType(position) == TYPE_HISTORY) {
            ((HistoryViewHolder) holder).bingData(mDatas.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });

        } else if (getItemViewType(position) == TYPE_DELETE) {
            // This check guards the cast-free use of the holder against a holder of another type.
            if (holder instanceof DeleteViewHolder) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.log("历史记录删除");
                        // Both the stored history and the list shown here are cleared, so
                        // afterwards getItemCount returns 1 and only the delete row remains.
                        SearchHistoryManager.clearAll();
                        mDatas.clear();
                        notifyDataSetChanged();
                        ToastUtils.show(holder.itemView.getContext(), "删除成功");
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        // The extra 1 is the delete row: two history entries give three rows, with the delete row
        // at position 2.
        return mDatas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The delete row's position equals the list size, which is one past the last history
        // index; with an empty list it is position 0.
        return position == mDatas.size() ? TYPE_DELETE : TYPE_HISTORY;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.search_item_TvName);
        }

        public void bingData(SearchHistoryInfo info) {
            // Only the entry's name is shown.
            tvName.setText(info.getName());
        }
    }

    class DeleteViewHolder extends RecyclerView.ViewHolder {


        public DeleteViewHolder(View itemView) {
            super(itemView);
        }
    }
}
