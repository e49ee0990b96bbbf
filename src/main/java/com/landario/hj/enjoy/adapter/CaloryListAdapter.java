package com.landario.hj.enjoy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.landario.hj.enjoy.event.FoodDetailEvent;

import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

/**
 * A food's calories per portion: portion on the left, calories on the right.
 */
public class CaloryListAdapter extends GridLayoutAdapter {
    private final List<FoodDetailEvent.FoodCaloryListBean> datas;

    public CaloryListAdapter(List<FoodDetailEvent.FoodCaloryListBean> datas) {
        this.datas = datas;
    }

    @Override
    protected int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = RowViews.row(parent.getContext(), convertView);
        FoodDetailEvent.FoodCaloryListBean bean = datas.get(position);
        RowViews.set(row, bean.getWeight() + (bean.getUnit() == null ? "" : bean.getUnit()), bean.getCalory() + "千卡");
        return row;
    }
}
