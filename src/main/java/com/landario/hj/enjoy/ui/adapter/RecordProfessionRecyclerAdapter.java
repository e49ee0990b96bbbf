/*
 * Shows CateListBean entries as a name, a fixed unit label and calories. It appends a load-more
 * footer row once the list has more than 8 entries and isShowLoadMore is on. getItemCount and
 * getItemViewType apply the same test, so the footer is the single last position and every other
 * position indexes data directly. Binding the footer asks drCallback to load more, keyed by the
 * last entry's id. The callback is handed to each item holder on bind, and titleInt picks the unit
 * label.
 */
package com.landario.hj.enjoy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.CateListBean;
import com.lsleidongran.drlibrary.utils.DrCallback;
import com.lsleidongran.drlibrary.utils.ParseUtil;

import java.util.List;

public class RecordProfessionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private Context context;
    private DrCallback drCallback;
    private List<CateListBean> data;
    /**
     * When false, no footer row is counted or bound, so load-more requests stop.
     */
    private boolean isShowLoadMore = true;
    /**
     * Public so callers can switch the unit label: 2 gives the 60分钟 label, and any other value
     * gives the 100克 label.
     */
    public int titleInt = 1;
    public RecordProfessionRecyclerAdapter(Context context, List<CateListBean> data) {
        this.data = data;
        this.context = context;
    }
    public RecordProfessionRecyclerAdapter(Context context, List<CateListBean> data, int titleInt) {
        this.data = data;
        this.context = context;
        this.titleInt = titleInt;
    }
    public List<CateListBean> getData() {
        return data;
    }

    public void setData(List<CateListBean> data) {
        this.data = data;
    }

    public void clearData() {
        data.clear();
    }

    /**
     * Appends into the held list; nothing here notifies the adapter, so the caller must.
     */
    public void addData(List<CateListBean> list){
        for (int i = 0; i < list.size(); i++) {
            data.add(list.get(i));
        }
    }
    public DrCallback getDrCallback() {
        return drCallback;
    }

    public void setDrCallback(DrCallback drCallback) {
        this.drCallback = drCallback;
    }

    public boolean isShowLoadMore() {
        return isShowLoadMore;
    }

    public void setShowLoadMore(boolean showLoadMore) {
        isShowLoadMore = showLoadMore;
    }

    /**
     * Writes the same field as setDrCallback; that one callback serves both item clicks and
     * load-more.
     */
    public void setOnItemClickListener(DrCallback drCallback) {
        this.drCallback = drCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType: TYPE_ITEM inflates item_rd_recycle, and any other
        // value inflates the item_loadmore footer.
        return viewType == TYPE_ITEM ? new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rd_recycle,
                parent, false)):new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loadmore,
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DefaultViewHolder) {
            DefaultViewHolder  dv= (DefaultViewHolder) holder;
            // Set on every bind so a recycled holder reports to the adapter's current callback.
            dv.setOnItemClickListener(drCallback);
            dv.setData(data.get(position),titleInt);
        } else {
            // The footer only exists with more than 8 entries, so the list is non-empty here. For
            // example, with 10 entries, position 10 binds the footer and the id of entry 9 is
            // parsed to int and passed to loadMore.
            if (position == getItemCount() - 1 && isShowLoadMore&&drCallback!=null)
                drCallback.loadMore(ParseUtil.toInt( data.get(data.size()-1).getId()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must stay in step with getItemCount, or the footer type would land on a position that
        // indexes data.
        if (data.size() > 8 && isShowLoadMore) {
            if (position + 1 == getItemCount()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // Example: 10 entries with load-more on gives 11 rows; 8 entries gives 8 rows and no
        // footer.
        return data.size() > 8 && isShowLoadMore ? data.size() + 1 : data.size();
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvName;
        TextView tvUnit;
        TextView tvKcal;
        DrCallback drCallback;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvName = (TextView) itemView.findViewById(R.id.item_rd_food_name);
            tvUnit = (TextView) itemView.findViewById(R.id.item_rd_food_unit);
            tvKcal = (TextView) itemView.findViewById(R.id.item_rd_kacl);
        }

        public void setOnItemClickListener(DrCallback drCallback) {
            this.drCallback = drCallback;
        }

        public void setData(CateListBean bean,int titleInt) {
            tvName.setText(bean.getName());
            if(titleInt==2){
                tvUnit.setText("60分钟");
            }else{
                tvUnit.setText("100克");
            }

            // Calory followed by the 千卡 suffix, so 52 shows as 52千卡.
            tvKcal.setText(bean.getCalory() + "千卡");
        }

        @Override
        public void onClick(View v) {
            if (drCallback != null) {
                // Reports the row's position at click time, not the position it had when bound.
                drCallback.onItemClick(getAdapterPosition());
            }
        }
    }
}
