package com.landario.hj.enjoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

/**
 * The items of a service, numbered.
 */
public class ServiceDetailAdapter extends GridLayoutAdapter {
    private final Context context;
    private final List<String> datas;

    public ServiceDetailAdapter(Context context, List<String> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = RowViews.row(context, convertView);
        RowViews.set(row, (position + 1) + ". " + datas.get(position), "");
        return row;
    }
}
