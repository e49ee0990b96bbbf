/*
 * Lists sport entries in a RecyclerView through the base adapter. Each row comes from one layout
 * and shows the name and a calory line, and a tap on the row passes that row's bean to an optional
 * OnSportListener.
 */
package com.privilor.hxs.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.AppBaseAdapter;
import com.privilor.hxs.base.AppBaseViewHolder;
import com.privilor.hxs.bean.SportBaseBean;

import java.util.List;

public class FSTAdapter extends AppBaseAdapter {

    /**
     * Read by index, both when binding and when a row is tapped.
     */
    private List<SportBaseBean.ListBean> data;
    
    public FSTAdapter(List<SportBaseBean.ListBean> data) {
        this.data = data;
    }

    public interface OnSportListener{
        void onClick(View view, SportBaseBean.ListBean bean);
    }

    private OnSportListener onSportListener;

    public void setOnSportListener(OnSportListener onSportListener) {
        this.onSportListener = onSportListener;
    }

    @Override
    public int getDataCount() {
        return data.size();
    }

    @Override
    public void bindDataHolder(RecyclerView.ViewHolder holder, int position) {
        FSTHolder tmp = (FSTHolder) holder;
        // The cast holds because createDataViewHolder returns only FSTHolder.
        tmp.bindData(position, data.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_sport, parent, false);
        return new FSTHolder(view);
    }

    class FSTHolder extends AppBaseViewHolder<SportBaseBean.ListBean> {

        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.content)
        TextView content;

        public FSTHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(int position, SportBaseBean.ListBean listBean) {
            name.setText(listBean.getName());
            // Only the calory changes from row to row; the text before the bar is fixed. For
            // example, calory 300 ends the line with "| 300kcal".
            content.setText("60分钟 | " + listBean.getCalory() + "kcal");
        }

        @OnClick({R.id.parentView})
        public void xClick(View view) {
            // The bean is looked up by getLayoutPosition at tap time, not from a tag, so it
            // reflects the list contents at that moment.
            if (onSportListener != null)
                onSportListener.onClick(view, data.get(getLayoutPosition()));
        }

    }
}
