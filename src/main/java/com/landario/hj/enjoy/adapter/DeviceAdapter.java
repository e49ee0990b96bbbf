/*
 * Lists the user's devices by name in swipeable rows that have a delete action. Every row shares
 * one delegate, which adds opened rows to itemSet, removes them when they close, and closes every
 * tracked row when any row starts to open. Deleting removes the entry at the row's position from
 * both the adapter's list and DeviceCache, rebinds the whole list and then closes any rows still
 * open.
 */
package com.landario.hj.enjoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.cache.DeviceCache;
import com.landario.hj.enjoy.event.DeviceInfo;

import core.base.views.recyclerview.listener.OnItemClickListener;
import core.base.views.recyclerview.swipe.BGASwipeItemLayout;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DeviceInfo> mDatas;
    private OnItemClickListener mItemClickListener;
    /**
     * Holds the rows the delegate has reported open: a row is added on open and removed on close.
     */
    private Set<BGASwipeItemLayout> itemSet;

    public DeviceAdapter(List<DeviceInfo> mDatas, OnItemClickListener listener) {
        this.mDatas = mDatas;
        itemSet = new HashSet<>();
        this.mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_device,
                parent, false);
        return new ViewHolder(view);
    }

    public DeviceInfo getItem(int position){
        return mDatas.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Clicks are taken on the swipe layout, not on itemView.
        if (mItemClickListener != null) {
            ((ViewHolder) holder).swipeItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
        ((ViewHolder) holder).tvDevName.setText(mDatas.get(position).getName());
        ((ViewHolder) holder).swipeItem.setDelegate(delegate);
        ((ViewHolder) holder).tvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list and DeviceCache are both indexed by the same position, so the two must
                // keep devices in the same order for one delete to remove the same device from
                // each.
                mDatas.remove(position);
                DeviceCache.removeDevice(position);
                // notifyDataSetChanged rebinds every visible row, so the click and delete
                // listeners capture the positions after the shift.
                notifyDataSetChanged();
                // Closing the open rows after the refresh leaves no rebound row showing its delete
                // action.
                for (BGASwipeItemLayout item :itemSet) {
                    if (item.isOpened()) {
                        item.closeWithAnim();
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the adapter so calls can be chained; like the constructor's listener, it reaches
     * only rows bound after the call.
     */
    public DeviceAdapter setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    BGASwipeItemLayout.BGASwipeItemLayoutDelegate delegate =
            new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
        @Override
        public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
            itemSet.add(swipeItemLayout);
        }

        @Override
        public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
            itemSet.remove(swipeItemLayout);
        }

        @Override
        public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
            // Every tracked row is closed; this loop does not change the set itself, and a row
            // leaves the set when it reports itself closed.
            Iterator<BGASwipeItemLayout> iterator = itemSet.iterator();
            while (iterator.hasNext()) {
                BGASwipeItemLayout item = iterator.next();
                item.closeWithAnim();
            }
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {

        BGASwipeItemLayout swipeItem;
        TextView tvDevName;
        TextView tvDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            // These views are looked up directly by id, without ButterKnife.
            swipeItem = (BGASwipeItemLayout) itemView.findViewById(R.id.my_device_SwipeItem);
            tvDevName = (TextView) itemView.findViewById(R.id.my_device_TvDevName);
            tvDelete = (TextView) itemView.findViewById(R.id.my_device_TvDevDelete);
        }
    }
}
