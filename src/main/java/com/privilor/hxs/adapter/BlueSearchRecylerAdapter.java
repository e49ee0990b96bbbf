/*
 * Shows a list of found wristband devices, each with a name label, a MAC address and a bind button
 * whose text and style follow the bean's state. Rows are built by createDataViewHolder and filled
 * through bindDataHolder into Holder.setData. A tap on an unbound row's button is passed to the
 * IBongClickListener set through setListener. A tap on a bound row's button shows a toast instead.
 */
package com.privilor.hxs.adapter;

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

public class BlueSearchRecylerAdapter extends AppBaseAdapter {
   private Context context;
   private List<CheckMacBean> dataBeen;

    public void setListener(IBongClickListener mListener) {
        this.mListener = mListener;
    }

    private IBongClickListener mListener;

    public BlueSearchRecylerAdapter(Context context, List<CheckMacBean> dataBeen) {
        this.dataBeen = dataBeen;
        this.context = context;
    }

    /**
     * Appends each given bean in order to the current list, keeping duplicates. It does not notify
     * the adapter, so the caller must refresh the view itself.
     */
    public void addListData(List<CheckMacBean> dataBeen) {
        for (int i = 0; i < dataBeen.size(); i++) {
            this.dataBeen.add(dataBeen.get(i));
        }
    }

    public List<CheckMacBean> getDataBeen() {
        return dataBeen;
    }

    /**
     * Swaps the list reference without notifying the adapter. Later counts and binds read the new
     * list.
     */
    public void setDataBeen(List<CheckMacBean> dataBeen) {
        this.dataBeen = dataBeen;
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so nothing is bound.
        return dataBeen == null ? 0 : dataBeen.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on the holder having been built by createDataViewHolder below, which
        // only returns Holder.
        Holder h = (Holder) holder;
        h.setData(dataBeen.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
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

        public void setData(final CheckMacBean bean) {
            // Only the state "0" counts as unbound (style 0). Any other state, null included,
            // shows the bound text with style 1.
            if ("0".equals(bean.getState())) {
                item_bs_bt.setText("点击绑定");
                item_bs_bt.setStyle(0);
            } else {
                item_bs_bt.setText("已绑定");
                item_bs_bt.setStyle(1);
            }
            String device = bean.getName();
            // Only a name starting with "bong 5" gets the model-5 label; every other name, null
            // included, gets the generic label.
            name.setText(device != null && device.startsWith("bong 5") ? "NOVAFIT智能手环5" : "NOVAFIT智能手环");
            // A missing MAC shows an empty string rather than a stale value from a recycled row.
            mac.setText(bean != null && bean.getMac() != null ? bean.getMac() : "");
            item_bs_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The state is read again at click time from the captured bean.
                    // getAdapterPosition is taken at that moment, so the listener gets the row's
                    // current position.
                    if ("0".equals(bean.getState())) {
                        if (mListener != null) mListener.onBindClick(getAdapterPosition(), bean);
                    } else {
                        ToastUtils.showAppToastIfNotEmpty("该手环已被绑定");
                    }
                }
            });
        }
    }

    /**
     * Callback for taps on the bind button of a row whose state is "0".
     */
    public interface IBongClickListener {
        public void onBindClick(int position, CheckMacBean bean);
    }
}
