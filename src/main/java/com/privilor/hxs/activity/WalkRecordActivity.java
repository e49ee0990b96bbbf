/*
 * Shows a step history chart. initView requests recent daily step records. onNetSuccess turns each
 * record into a chart point of date and step count, passes the points to the chart, and shows the
 * no-data label only when the list is empty.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.SevenDayChatBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.widget.AnChart;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 运动记录页面
 *
 */
public class WalkRecordActivity extends BaseActivity implements NetBaseCallBack {

    @BindView(R.id.chart)
    AnChart chart;
    @BindView(R.id.noData)
    TextView noData;
    /**
     * Kept so that onNetSuccess can match the callback to this request by identity.
     */
    private Observable weekObr;

    @Override
    public int getLayoutId() {
        return R.layout.activity_walk_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolContent("步数记录", "");

        //加载数据
        weekObr  = ApiClient.getInstance(this).create(SlimApi.class).getUserStepLastXDays(null);
        http(weekObr, this,true);
    }

    @Override
    public void onNetSuccess(Observable base, Object data) {
        if (base == weekObr) {
            BaseListBean<SevenDayChatBean> listBaseBean = (BaseListBean<SevenDayChatBean>) data;
            List<AnChart.ChartPoint> aa = new ArrayList<>();
            // Records are converted in response order: the date is parsed from the compact record
            // date, and the value is the rounded step count.
            for (int i = 0; i < listBaseBean.data.size(); i++) {
                AnChart.ChartPoint point = new AnChart.ChartPoint();
                point.setDate(DateUtil.compactToDate(listBaseBean.data.get(i).getRecord_date()));
                point.setValue(MathUtil.toRoundedFloat(listBaseBean.data.get(i).getNums()));
                aa.add(point);
            }
            chart.addData(aa, 7);
            // An empty list still reaches addData; only the label's visibility depends on the
            // count.
            noData.setVisibility(listBaseBean.data.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * A failure changes nothing, so the chart and the no-data label keep their current state.
     */
    @Override
    public void onNetError(Observable base, Throwable e) {

    }

    /**
     * The toolbar back button and the system back key report the same event after the parent
     * handling.
     */
    @Override
    public void onBackClick() {
        super.onBackClick();
        EventTracker.getInstance().setEventCode("230911").report();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventTracker.getInstance().setEventCode("230911").report();
    }
}
