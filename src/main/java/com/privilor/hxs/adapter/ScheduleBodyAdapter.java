/*
 * Shows key/value pairs of ScheduleBodyBean in an AdapterView, one item_body_list row each,
 * reusing rows through a holder kept in the view's tag. A value equal to the placeholder literal
 * is drawn in the lighter text_lowgray color, and any other value in text_gray.
 */
package com.privilor.hxs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.ScheduleBodyBean;

import java.util.List;

public class ScheduleBodyAdapter extends BaseAdapter {
    private List<ScheduleBodyBean> data;
    private LayoutInflater inflater;
    /**
     * Kept to resolve the two text colors while binding.
     */
    private Context context;

    public ScheduleBodyAdapter(Context context, List<ScheduleBodyBean> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ScheduleBodyBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScheduleBodyItemHolder holder;
        View v = convertView;
        // Only a new row needs its key and value views found. A recycled row brings its holder in
        // the tag.
        if (v == null) {
            holder = new ScheduleBodyItemHolder();
            v = inflater.inflate(R.layout.item_body_list, parent, false);
            holder.key = v.findViewById(R.id.key);
            holder.value = v.findViewById(R.id.value);
            v.setTag(holder);
        } else {
            holder = (ScheduleBodyItemHolder) v.getTag();
        }
        ScheduleBodyBean bean = getItem(position);
        holder.key.setText(bean.getKey());
        // Both branches set a color, because a recycled row would otherwise keep the previous
        // row's color. getValue must not return null, since equals is called on it.
        if (bean.getValue().equals("请选择")) {
            holder.value.setTextColor(context.getResources().getColor(R.color.text_lowgray));
        } else {
            holder.value.setTextColor(context.getResources().getColor(R.color.text_gray));
        }
        holder.value.setText(bean.getValue());
        return v;
    }

    /**
     * Caches the key and value views of one row.
     */
    static final class ScheduleBodyItemHolder {
        public TextView key;
        public TextView value;
    }
}
