package com.landario.hj.enjoy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kymjs.rxvolley.client.HttpParams;
import com.landario.hj.enjoy.event.SportRecord;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.ui.SportStartActivity;

import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.views.grid.GridLayoutAdapter;

import java.util.List;

/**
 * Today's sport records: minutes on the left, calories burnt on the right; a long press deletes
 * the record, the reply going to the screen under {@link SportStartActivity#NET_FLAG_DEL_SPORT_RECORD}.
 */
public class SportRecordAdapter extends GridLayoutAdapter {
    private final Context context;
    private final List<SportRecord> datas;
    private final HttpResultListener listener;

    public SportRecordAdapter(Context context, List<SportRecord> datas, HttpResultListener listener) {
        this.context = context;
        this.datas = datas;
        this.listener = listener;
    }

    @Override
    protected int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    protected View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = RowViews.row(context, convertView);
        final SportRecord record = datas.get(position);
        RowViews.set(row, "运动" + record.getContinueTime() + "分钟", "消耗" + record.getOutCalory() + "千卡");
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                delete(record);
                return true;
            }
        });
        return row;
    }

    private void delete(SportRecord record) {
        HttpParams params = ApiConfig.createParams(true);
        params.put("sportRecordId", String.valueOf(record.getId()));
        RequestHelper.getInstance().setParams(params).setTags(SportStartActivity.NET_FLAG_DEL_SPORT_RECORD)
                .setLoading(context, false).request(ApiConfig.DEL_SPORT_RECORD_URL, listener);
    }
}
