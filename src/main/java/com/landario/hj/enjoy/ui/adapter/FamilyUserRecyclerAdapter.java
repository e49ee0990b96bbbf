/*
 * Shows family accounts as an avatar with a nickname. An "add account" cell with a fixed icon and
 * label is shown for a null entry, or for a position equal to the list size when that position is
 * below 5. The count is data.size() with no footer padding. Header and footer decisions still come
 * from BaseRecyclerAdapter, and row taps go to drCallback.onItemClick.
 */
package com.landario.hj.enjoy.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.FamilyBean;
import com.lsleidongran.drlibrary.utils.ImageLoadHelper;
import com.lsleidongran.drlibrary.utils.ParseUtil;

import java.util.List;

public class FamilyUserRecyclerAdapter extends BaseRecyclerAdapter {

    private List<FamilyBean>  data;    // 数据源
    private Context                    context;

    public FamilyUserRecyclerAdapter(Context context, List<FamilyBean> data) {
        this.data = data;
        this.context = context;
    }

    public List<FamilyBean> getData() {
        return data;
    }

    public void setData(List<FamilyBean> data) {
        this.data = data;
    }

    /**
     * Appends in order with no notify call; the held list must support add.
     */
    public void addData(List<FamilyBean> data) {
        for (int i = 0; i < data.size(); i++) {
            this.data.add(data.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder drCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_familyshow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A non-item holder at the last position is treated as the footer and requests the page
        // after the last entry's parsed id.
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).setData(data,position);
        } else if (position == getItemCount() - 1) {
            if (isShowLoadMore && drCallback != null) {
                drCallback.loadMore(ParseUtil.parseId(data.get(data.size() - 1).getId()));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Not padded with drGetItemCount, so any footer type the base returns lands on the last
        // data position.
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView item_family_name;
        private ImageView     item_family_head;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            item_family_name = (TextView) itemView.findViewById(R.id.item_family_name);
            item_family_head = (ImageView) itemView.findViewById(R.id.item_family_head);
        }

        public void setData( List<FamilyBean> dataList,int position) {
            //家人头像
            if (position <5 && position==dataList.size()) {
                ImageLoadHelper.loadResource(context, R.mipmap.account_icon_tjzh, item_family_head);
                item_family_name.setText("添加帐户");
            } else {
                FamilyBean data = dataList.get(position);
                // A null entry also renders as the add cell, so a caller can place a null in the
                // list to show one.
                if (data==null) {
                    ImageLoadHelper.loadResource(context, R.mipmap.account_icon_tjzh, item_family_head);
                    item_family_name.setText("添加帐户");
                }else {
                    ImageLoadHelper.loadHeadImage(context, data.getHead_img(), item_family_head);
                    item_family_name.setText(data.getNickname());
                }
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the adapter position, including the position of the add cell.
            if (drCallback != null) {
                drCallback.onItemClick(getAdapterPosition());
            }
        }
    }
}
