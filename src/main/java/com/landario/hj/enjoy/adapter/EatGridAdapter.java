/*
 * Supplies food cells to a grid layout, each cell showing a food's icon and name at a fixed
 * computed width. getView recycles cells: a new cell is inflated with its ContentHolder stored as
 * the view tag, and a reused cell gets its holder back from that tag.
 */
package com.landario.hj.enjoy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.event.FoodInfo;

import core.base.utils.DensityUtils;
import core.base.utils.ImageLoader;
import core.base.views.grid.GridLayoutAdapter;
import core.base.views.imageview.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class EatGridAdapter extends GridLayoutAdapter {

    private Activity activity;
    private ArrayList<FoodInfo> foods;
    private int itemWidth;

    public EatGridAdapter(Activity activity, ArrayList<FoodInfo> foods) {
        this.foods = foods;
        this.activity = activity;
        // If dp2px gives 240 px for 80 dp on a screen 1080 px wide, each item is (1080 - 240) / 2
        // = 420 px; the integer division drops any odd pixel.
        itemWidth = (DensityUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 80.0F))/2;
    }

    @Override
    protected int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return foods == null?0:foods.size();
    }

    @Override
    protected View getView(int position, View view, ViewGroup parent) {
        ContentHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.adapter_eat_record, parent, false);
            holder = new ContentHolder(view);
            view.setTag(holder);
        }else {
            holder = (ContentHolder) view.getTag();
        }
        // The width is set on every call, so recycled cells get it too; the layout params come
        // from inflating with the parent.
        view.getLayoutParams().width = itemWidth;
        holder.bindFood(foods.get(position));
        return view;
    }

    static class ContentHolder {
        @Bind(R.id.eat_record_IvImg)
        RoundedImageView ivImg;
        @Bind(R.id.eat_record_TvName)
        TextView tvName;
        public ContentHolder(View view) {
            ButterKnife.bind(this, view);
        }

        public void bindFood(FoodInfo foodInfo){
            // A null entry leaves the cell's previous image and name in place.
            if (foodInfo != null) {
                ImageLoader.displayImage(ivImg, ApiConfig.getImageUrl(foodInfo.getIco()));
                tvName.setText(foodInfo.getName());
            }
        }
    }
}
