/*
 * AppBaseAdapter sizes the list with getDataCount and fills each row through bindDataHolder. Each
 * row is inflated from item_bluesearch into a Holder, whose setData sets the button label and
 * style, the name and the MAC. A tap on the button of an unbound shoe goes to the listener with
 * the row position and its bean. A tap on a bound shoe only shows a toast. Because the caller's
 * list is kept, any change the caller makes to it is read at the next bind.
 */
package com.privilor.runshoes.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.bean.CheckMacBean;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

import java.util.List;

/**
 * Lists scanned running shoes for binding; the list passed in is kept, not copied.
 */
public class ShoeSearchRecylerAdapter extends AppBaseAdapter {
    private Context context;
    private List<CheckMacBean> dataBeen;
    private IBongClickListener mListener;

    public ShoeSearchRecylerAdapter(Context context, List<CheckMacBean> dataBeen) {
        this.dataBeen = dataBeen;
        this.context = context;
    }

    public void setListener(IBongClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public int getDataCount() {
        // A null list reports zero rows; bindDataHolder itself does no null check.
        return dataBeen == null ? 0 : dataBeen.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        ((Holder) holder).setData(dataBeen.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params, while the
        // RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bluesearch, parent, false));
    }

    class Holder extends RecyclerView.ViewHolder {
        private ColorLinearRoundTexView item_bs_bt;
        private TextView name;
        private TextView mac;

        public Holder(View itemView) {
            super(itemView);
            item_bs_bt = itemView.findViewById(R.id.item_bs_bt);
            name = itemView.findViewById(R.id.name);
            mac = itemView.findViewById(R.id.mac);
        }

        /**
         * Runs on every bind, so a recycled holder has its click listener replaced with one for
         * the new bean.
         */
        public void setData(final CheckMacBean bean) {
            // State "0" is unbound; any other value shows the bound style.
            if ("0".equals(bean.getState())) {
                item_bs_bt.setText("点击绑定");
                item_bs_bt.setStyle(0);
            } else {
                item_bs_bt.setText("已绑定");
                item_bs_bt.setStyle(1);
            }
            // A missing name falls back to the default shoe label, and a missing MAC shows as
            // empty text.
            name.setText(bean.getName() != null ? bean.getName() : "智能跑鞋");
            mac.setText(bean.getMac() != null ? bean.getMac() : "");
            item_bs_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The state is read again at tap time from the bean captured at bind. If the
                    // bean changes in between, the tap follows the new state while the label still
                    // shows the old one.
                    if ("0".equals(bean.getState())) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) for a row being
                        // removed; it is passed on unchanged.
                        if (mListener != null) mListener.onBindClick(getAdapterPosition(), bean);
                    } else {
                        ToastUtils.showAppToastIfNotEmpty("该跑鞋已被绑定");
                    }
                }
            });
        }
    }

    public interface IBongClickListener {
        void onBindClick(int position, CheckMacBean bean);
    }
}
