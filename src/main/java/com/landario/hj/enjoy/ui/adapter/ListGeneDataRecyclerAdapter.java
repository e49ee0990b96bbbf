/*
 * Lists gene test records with a date and a result word, reusing the item_datalist layout of the
 * weight list; a null entry renders as the column title row. Header and footer types come from
 * BaseRecyclerAdapter, and the count is data.size() without footer padding. A footer bound at the
 * last position triggers drCallback.loadMore with the last record's parsed id.
 */
package com.landario.hj.enjoy.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.GeneDataBean;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.ParseUtil;

import java.util.List;

public class ListGeneDataRecyclerAdapter extends BaseRecyclerAdapter {

    private List<GeneDataBean> data;    // 数据源

    public ListGeneDataRecyclerAdapter(List<GeneDataBean> data) {
        this.data = data;
    }

    public List<GeneDataBean> getData() {
        return data;
    }

    public void setData(List<GeneDataBean> data) {
        this.data = data;
    }

    /**
     * Appends in order with no notify call; the held list must support add.
     */
    public void addData(List<GeneDataBean> data) {
        for (int i = 0; i < data.size(); i++) {
            this.data.add(data.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder drCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_datalist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Item holders receive the record at this position; a non-item holder at the last position
        // asks for the next page.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(data.get(position));
        } else if (position == getItemCount() - 1) {
            if (isShowLoadMore && drCallback != null) {
                drCallback.loadMore(ParseUtil.parseId(data.get(data.size() - 1).getId()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Not padded, so a footer type from the base replaces the last data position.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView  item_bd_time;
        private TextView  item_bd_kg;
        private ImageView item_bd_jian;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            item_bd_time = (TextView) itemView.findViewById(R.id.item_bd_time);
            item_bd_kg = (TextView) itemView.findViewById(R.id.item_bd_kg);
            item_bd_jian = (ImageView) itemView.findViewById(R.id.item_bd_jian);
        }

        public void setData(final GeneDataBean data) {
            // A null entry shows the fixed column labels and hides item_bd_jian; data rows set it
            // back to visible because holders are recycled.
            if (data==null) {
                item_bd_jian.setVisibility(View.GONE);
                item_bd_time.setText("检测时间");
                item_bd_kg.setText("检测结果");
            }else {
                item_bd_time.setText(DateFormatter.formatDate(data.getCreate_time()));
                // Only the exact string "0" shows 正常; any other value, including null, shows 突变.
                item_bd_kg.setText("0".equals(data.getCheck_result()) ? "正常" : "突变");
                item_bd_jian.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the adapter position, including the title row when a null entry sits at
            // position 0.
            if (drCallback != null) {
                drCallback.onItemClick(getAdapterPosition());
            }
        }
    }
}
