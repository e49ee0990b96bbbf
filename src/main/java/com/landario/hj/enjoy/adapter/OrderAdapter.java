/*
 * Lists orders, each row showing a product name, an optional order number and an order state, and
 * forwards row taps with their position to an OnItemClickListener. ButterKnife binds the views
 * into the ViewHolder fields, and getItem maps a tapped position back to its GoodListEvent.
 */
package com.landario.hj.enjoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.GoodListEvent;

import core.base.utils.StringUtils;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mItemClickListener;
    /**
     * This is the caller's list, not a copy; notify the adapter after changing it.
     */
    private List<GoodListEvent> mDatas;

    public OrderAdapter(List<GoodListEvent> dates, OnItemClickListener itemClickListener) {
        this.mDatas = dates;
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_oder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GoodListEvent goodEvent = mDatas.get(position);
        viewHolder.tv_ProductName.setText(goodEvent.getGoodsName());
        String orderNum = goodEvent.getOrderNo();
        // When StringUtils.isEmpty reports the number empty, the line is hidden rather than
        // showing the label alone. The visible branch sets VISIBLE again, so a recycled row whose
        // line was hidden shows it again.
        if (!StringUtils.isEmpty((CharSequence) orderNum)) {
            viewHolder.tv_OrderNum.setText("订单号：" + orderNum);
            viewHolder.tv_OrderNum.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_OrderNum.setVisibility(View.GONE);
        }
        viewHolder.tv_OrderState.setText(goodEvent.getOrderState());
        // The listener is checked at bind time, so a listener set later with
        // setOnItemClickListener applies only to rows bound after that call.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Returns the adapter so the call can be chained.
     */
    public OrderAdapter setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
        return this;
    }

    public GoodListEvent getItem(int position) {
        return mDatas.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_ProductName)
        TextView tv_ProductName;
        @Bind(R.id.tv_OrderNum)
        TextView tv_OrderNum;
        @Bind(R.id.tv_OrderState)
        TextView tv_OrderState;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
