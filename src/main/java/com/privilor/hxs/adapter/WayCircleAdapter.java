/*
 * Lists the CircleBean days as circles in a RecyclerView. Each bind writes the day's key into
 * tvDay, marks it selected from isSelected and enabled from isState, and sets a click listener.
 * That listener passes the holder's position at click time, the tapped view and the bean bound to
 * the row.
 */
package com.privilor.hxs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.CircleBean;

import java.util.List;

/**
 * The day circles of a slimming way: each shows its day number, the chosen one is selected, a day
 * whose state is false is shown disabled. A tap reports the day to the listener.
 */
public class WayCircleAdapter extends RecyclerView.Adapter<WayCircleAdapter.CircleHolder> {

    public interface OnCircleListener {
        void onClick(int position, View view, CircleBean circleBean);
    }

    /**
     * The list is kept by reference, so the caller's changes appear once it notifies the adapter.
     */
    private final List<CircleBean> circles;
    private final OnCircleListener listener;

    public WayCircleAdapter(List<CircleBean> circles, OnCircleListener listener) {
        this.circles = circles;
        this.listener = listener;
    }

    @Override
    public CircleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CircleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_way_circle, parent, false));
    }

    @Override
    public void onBindViewHolder(final CircleHolder holder, int position) {
        final CircleBean circleBean = circles.get(position);
        holder.tvDay.setText(circleBean.getKey());
        holder.tvDay.setSelected(circleBean.isSelected());
        holder.tvDay.setEnabled(circleBean.isState());
        // A new listener is made on each bind, which captures the bean shown now, while the
        // position is read at click time so it is current after moves.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes taps do nothing.
                if (listener != null) {
                    listener.onClick(holder.getAdapterPosition(), v, circleBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return circles == null ? 0 : circles.size();
    }

    static class CircleHolder extends RecyclerView.ViewHolder {
        final TextView tvDay;

        CircleHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tvDay);
        }
    }
}
