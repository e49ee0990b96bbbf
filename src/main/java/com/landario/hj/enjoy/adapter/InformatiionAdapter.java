/*
 * Feeds a GridLayoutAdapter with information items, one cell per item showing its title and, when
 * the item is flagged as new, a badge. getView reuses the holder stored in a convertView's tag, or
 * inflates adapter_information_list and stores a new holder there. bindItem then fills the holder
 * from the item at that position.
 */
package com.landario.hj.enjoy.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.AddServiceModel;

import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

public class InformatiionAdapter extends GridLayoutAdapter {


    /**
     * The list is kept by reference, so getCount follows later changes the caller makes to it.
     */
    private List<AddServiceModel.ColumnListBean.InformationListBean> items;

    public InformatiionAdapter(List<AddServiceModel.ColumnListBean.InformationListBean> list) {
        super();
        this.items = list;
    }


    @Override
    protected int getCount() {
        return items.size();
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;
        ViewHolder holder;

        if (item == null) {
            item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_information_list, null);
            holder = new ViewHolder(item);
            // Storing the holder in the tag lets a reused view skip the lookups by id.
            item.setTag(holder);
        } else {
            holder = (ViewHolder) item.getTag();
        }
        bindItem(holder, position);
        return item;
    }


    private void bindItem(ViewHolder holder, int position) {
        AddServiceModel.ColumnListBean.InformationListBean informationListBean = items.get(position);
        holder.tv_title.setText(informationListBean.getTitle());
        Integer isNew= informationListBean.getIsNew();
        // A null flag hides the badge, so a recycled view does not keep the
        // last row's badge.
        if (isNew!=null){
            // Only a flag of exactly 1 shows the badge; 0 or any other value hides it.
            if (isNew==1){
                holder.iv_isNew.setVisibility(View.VISIBLE);
            }else {
                holder.iv_isNew.setVisibility(View.GONE);
            }
        } else {
            holder.iv_isNew.setVisibility(View.GONE);
        }

    }


    class ViewHolder {
        @Bind(R.id.tv_title_Adapter)
        TextView tv_title;
        @Bind(R.id.iv_isNew_Adapter)
        ImageView iv_isNew;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
