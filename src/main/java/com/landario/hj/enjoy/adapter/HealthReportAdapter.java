/*
 * Lists health reports in a RecyclerView with one row per bean, each titled with the report's
 * creation time followed by 健康报告. Row taps pass the row's position to the OnItemClickListener, and
 * getItem lets the caller read the bean at that position.
 */
package com.landario.hj.enjoy.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.event.HealthReportListEvent;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;

import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.List;

/**
 * 健康报告的Adapter
 */
public class HealthReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mItemClickListener;
    /**
     * The list is kept by reference, so getItemCount and getItem reflect any change the caller
     * makes to it.
     */
    private List<HealthReportListEvent.HealthReportListBean> mDatas;

    public HealthReportAdapter(List<HealthReportListEvent.HealthReportListBean> mDatas, OnItemClickListener mItemClickListener) {
        this.mDatas = mDatas;
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_body_report, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null or empty creation time clears the text view, so a recycled row does not
        // keep the previous row's report title.
        String msg = mDatas.get(position).getCreateTime();
        LogUtil2.log("数据是：" + msg);
        ViewHolder viewHolder = (ViewHolder) holder;
        if (!TextUtils.isEmpty(msg)) {
            viewHolder.mTvReport.setText(msg + " 健康报告");
        } else {
            viewHolder.mTvReport.setText("");
            LogUtil2.log("msg的数据是空的");
        }
        // The listener is set only when one was given, and the position it captures is the one at
        // bind time.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(view, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * There is no bounds check, so an index outside 0 to getItemCount() - 1 throws as List.get
     * does.
     */
    public HealthReportListEvent.HealthReportListBean getItem(int position){
        return mDatas.get(position);
    }

    /**
     * Binding in the constructor means each holder looks up mTvReport only once, when its row is
     * created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.body_report_TvReport)
        TextView mTvReport;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
