package com.landario.hj.enjoy.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.landario.hj.enjoy.event.FoodDetailEvent;

import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

/**
 * A food's nutrients: name on the left, content on the right.
 */
public class NutritionListAdapter extends GridLayoutAdapter {
    private final List<FoodDetailEvent.FoodNutritionListBean> datas;

    public NutritionListAdapter(List<FoodDetailEvent.FoodNutritionListBean> datas) {
        this.datas = datas;
    }

    @Override
    protected int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = RowViews.row(parent.getContext(), convertView);
        FoodDetailEvent.FoodNutritionListBean bean = datas.get(position);
        RowViews.set(row, bean.getName(), bean.getContent());
        return row;
    }
}
