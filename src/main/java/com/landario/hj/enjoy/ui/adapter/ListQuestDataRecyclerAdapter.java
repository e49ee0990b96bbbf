/*
 * Binds a list of QuestDataBean rows into item_datalist rows. Each row shows the bean's formatted
 * update time, hides the kg text and shows the jian image. Rows are created through
 * drCreateViewHolder, and binding runs the base class's binding first. Clicks and load-more
 * requests go to the inherited drCallback. The list is held by reference, so clearData and addData
 * change the caller's list, and none of these methods notify the RecyclerView themselves.
 */
package com.landario.hj.enjoy.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.QuestDataBean;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.ParseUtil;

import java.util.List;

public class ListQuestDataRecyclerAdapter extends BaseRecyclerAdapter{
    private List<QuestDataBean> data;

    public ListQuestDataRecyclerAdapter(List<QuestDataBean> data) {
        this.data = data;
    }

    public List<QuestDataBean> getData() {
        return data;
    }

    public void clearData() {
        data.clear();
    }

    public void setData(List<QuestDataBean> data) {
        this.data = data;
    }

    /**
     * Appends in order into the held list; the caller must notify the adapter afterwards for the
     * new rows to appear.
     */
    public void addData(List<QuestDataBean> list){
        for (int i = 0; i < list.size(); i++) {
            data.add(list.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder drCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_datalist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        // Holders that are not this ViewHolder come from the base class. At the last position,
        // with load-more on and a callback set, the last bean's id, parsed to int, is passed as
        // the paging key.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(data.get(position));
        } else {
            if (position == getItemCount() - 1 && isShowLoadMore&&drCallback!=null)
                drCallback.loadMore( ParseUtil.toInt( data.get(data.size()-1).getId()));
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the beans; no extra slot is added here.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView item_bd_time;
        private TextView item_bd_kg;
        private ImageView item_bd_jian;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            item_bd_time = (TextView) itemView.findViewById(R.id.item_bd_time);
            item_bd_kg = (TextView) itemView.findViewById(R.id.item_bd_kg);
            item_bd_jian = (ImageView) itemView.findViewById(R.id.item_bd_jian);
        }
        public void setData(QuestDataBean bean) {
            // A null bean leaves the row showing whatever it was last bound to.
            if (bean != null) {
                item_bd_time.setText(DateFormatter.formatDate(bean.getUpdate_time()));
                item_bd_kg.setVisibility(View.GONE);
                item_bd_jian.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (drCallback != null) {
                // getAdapterPosition gives the row's position at click time, which is
                // RecyclerView.NO_POSITION if the row has left the adapter.
                drCallback.onItemClick(getAdapterPosition());
            }
        }
    }
}
