/*
 * Lists body data reports, one text view per row, showing each report's creation time followed by
 * a fixed label. The list and the click listener both come from the constructor. getItem lets a
 * click handler turn the position it receives back into its report.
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
import com.landario.hj.enjoy.event.BodyReportListEvent;
import com.landario.hj.enjoy.libbodyfat.util.LogUtil2;

import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.List;

public class BodyReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BodyReportListEvent.BodyReportListBean> mDatas;
    private OnItemClickListener mItemClickListener;

    public BodyReportAdapter(List<BodyReportListEvent.BodyReportListBean> datas, OnItemClickListener
            listener) {
        mDatas = datas;
        mItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_body_report,
                parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * There is no bounds check, so a position outside the list throws from List.get.
     */
    public BodyReportListEvent.BodyReportListBean getItem(int position){
        return mDatas.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each bind logs the creation time, even when it is null or empty.
        String msg = mDatas.get(position).getCreateTime();
        LogUtil2.log("数据是：" + msg);
        // The cast holds because onCreateViewHolder only creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        if (!TextUtils.isEmpty(msg)) {
            // A time string T becomes the text "T 身体数据报告".
            viewHolder.mTvReport.setText(msg + " 身体数据报告");
        } else {
            // The text is cleared when the time is empty, so a recycled row does not keep its old
            // label.
            viewHolder.mTvReport.setText("");
            LogUtil2.log("msg的数据是空的");
        }
        // The anonymous listener captures the final position parameter, so a click reports the
        // position from this row's last bind.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.body_report_TvReport)
        TextView mTvReport;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
