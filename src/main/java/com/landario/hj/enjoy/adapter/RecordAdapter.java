/*
 * Lists one meal's food records as a single header cell followed by one cell per record, in a
 * GridLayoutAdapter. mealType picks which of the four record lists getCount counts, how the header
 * is labelled, and which list a delete removes from. getViewType makes position 0 the header, and
 * every later position maps to record index position - 1. Each cell type reuses its view through a
 * holder stored in the view's tag, and both holders are bound by ButterKnife.
 */
package com.landario.hj.enjoy.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;

import core.base.views.grid.GridLayoutAdapter;

import java.util.ArrayList;

/**
 * 饮食记录的Adapter
 */
public class RecordAdapter extends GridLayoutAdapter {
    /**
     * Used only to get a LayoutInflater, so getView needs the four-argument constructor to have
     * been used.
     */
    private Activity context;
    //餐的类别 1早餐 2 午餐 3 晚餐 4 加餐
    private int mealType;
    //早中晚餐、加餐的记录
    private ArrayList<String> breakfastRecords;
    private ArrayList<String> lunchRecords;
    private ArrayList<String> dinnerRecords;
    private ArrayList<String> snackRecords;

    public RecordAdapter() {
    }

    public RecordAdapter(Activity context, int mealType, ArrayList<String> breakfastRecords,
                         ArrayList<String> lunchRecords, ArrayList<String> dinnerRecords,
                         ArrayList<String> snackRecords) {
        this.context = context;
        this.mealType = mealType;
        this.breakfastRecords = breakfastRecords;
        this.lunchRecords = lunchRecords;
        this.dinnerRecords = dinnerRecords;
        this.snackRecords = snackRecords;
    }

    /**
     * item的数量：记录数 + 1 个头部
     */
    @Override
    protected int getCount() {
        // The extra 1 is the header: three breakfast records give four cells. A null list gives
        // zero, so no header is shown at all, while an empty list still gives the header alone.
        if (mealType == 1) {
            return breakfastRecords == null ? 0 : breakfastRecords.size() + 1;
        } else if (mealType == 2) {
            return lunchRecords == null ? 0 : lunchRecords.size() + 1;
        } else if (mealType == 3) {
            return dinnerRecords == null ? 0 : dinnerRecords.size() + 1;
        }

        //加餐
        return snackRecords == null ? 0 : snackRecords.size() + 1;

    }

    @Override
    protected View getView(final int position, View convertView, ViewGroup parent) {
        // Position 0 is always the header; see getViewType.
        if (getViewType(position) == 0) {
            HeardHolder holder = null;
            if (convertView == null) {
                // Reuse is safe because getViewType gives position 0 alone the header type, so a
                // recycled header view always carries a HeardHolder tag.
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_head_list, parent, false);
                holder = new HeardHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HeardHolder) convertView.getTag();
            }
            if (mealType == 1) {
                holder.imageBreakfast.setImageResource(R.mipmap.ic_a33_18);
                holder.textBreakfast.setText("早餐");
            } else if (mealType == 2) {
                holder.imageBreakfast.setImageResource(R.mipmap.ic_a33_19);
                holder.textBreakfast.setText("午餐");
            } else if (mealType == 3) {
                holder.imageBreakfast.setImageResource(R.mipmap.ic_a33_20);
                holder.textBreakfast.setText("晚餐");
            } else if (mealType == 4) {
                holder.imageBreakfast.setImageResource(R.mipmap.ic_a33_21);
                holder.textBreakfast.setText("额外饮食");
            }
        } else if (getViewType(position) == 1) {
            ContentHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_record_list, parent, false);
                holder = new ContentHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ContentHolder) convertView.getTag();
            }
            LogUtil2.log("position: "+position);
            // The removed index is position - 1 because the header takes position 0: tapping
            // position 1 removes record 0. A mealType outside 1 to 4 removes nothing.
            holder.deleteRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mealType == 1) {
                        breakfastRecords.remove(position - 1);
                        notifyDataSetChanged(false);
                    } else if (mealType == 2) {
                        lunchRecords.remove(position - 1);
                        notifyDataSetChanged(false);
                    } else if (mealType == 3) {
                        dinnerRecords.remove(position - 1);
                        notifyDataSetChanged(false);
                    } else if (mealType == 4) {
                        snackRecords.remove(position - 1);
                        notifyDataSetChanged(false);
                    }
                }
            });

        }
        return convertView;
    }


    /**
     * 显示 head 或者 foodItem
     */
    @Override
    protected Integer getViewType(int position) {

        // Only the first cell is the header; every other position is a record cell.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    class HeardHolder {

        @Bind(R.id.image_breakfast)
        ImageView imageBreakfast;

        @Bind(R.id.text_breakfast)
        TextView textBreakfast;

        public HeardHolder(View view) {
            // Fills the @Bind fields from the given view through the matching generated
            // ViewBinder.
            ButterKnife.bind(this, view);
        }
    }

    class ContentHolder {

        @Bind(R.id.record_list_TvName)
        TextView tvName;

        @Bind(R.id.record_list_TvCalory)
        TextView tvCalory;

        @Bind(R.id.record_list_TvCount)
        TextView tvCount;

        @Bind(R.id.delete_record)
        ImageView deleteRecord;

        public ContentHolder(View view) {
            // Same ButterKnife binding as the header holder, here for the four record-cell views.
            ButterKnife.bind(this, view);
        }
    }
}
