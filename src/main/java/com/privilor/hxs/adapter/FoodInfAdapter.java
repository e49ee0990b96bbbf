/*
 * Shows one row per FoodInfoBean in an adapter-backed list, with the element name, its standard
 * value and a remark in three text views. Rows are inflated once and recycled, with a holder
 * stored in each row's tag.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.FoodInfoBean;

import java.util.List;

public class FoodInfAdapter extends BaseAdapter {

    private List<FoodInfoBean> data;
    private LayoutInflater inflater;

    public FoodInfAdapter(Context context, List<FoodInfoBean> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FoodInfoBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FoodInfHolder holder;
        // A non-null convertView is a row this adapter built earlier, so its tag holds a
        // FoodInfHolder.
        View rowView = convertView;
        if (rowView == null) {
            holder = new FoodInfHolder();
            rowView = inflater.inflate(R.layout.item_food_info, parent, false);
            holder.nameView = (TextView) rowView.findViewById(R.id.item_name);
            holder.valueView = (TextView) rowView.findViewById(R.id.value);
            holder.remarkView = (TextView) rowView.findViewById(R.id.remark);
            rowView.setTag(holder);
        } else {
            holder = (FoodInfHolder) rowView.getTag();
        }

        FoodInfoBean object = getItem(position);
        // All three texts are rewritten on every call, so a recycled row keeps nothing of its
        // previous item.
        holder.nameView.setText(object.getElementName());
        holder.valueView.setText(object.getStandard());
        holder.remarkView.setText(object.getRemark());

        return rowView;
    }

    static final class FoodInfHolder {
        public TextView nameView;
        public TextView valueView;
        public TextView remarkView;
    }
}
