/*
 * Shows one page of a weekly sleep chart. initView requests recent sleep records for number, and
 * onNetSuccess turns each record into a WeekSleepBean, in reverse order, for the AnWeekSleepView
 * together with the host activity's selectNum. The spinner is hidden on success or error, and
 * update() redraws the kept data without a new request.
 */
package com.privilor.hxs.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.WeekSleepActivity;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseFragment;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.SWBean;
import com.privilor.hxs.bean.WeekSleepBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.widget.AnWeekSleepView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class WeekSleepFragment extends BaseFragment implements NetBaseCallBack {

    @BindView(R.id.sleepView)
    AnWeekSleepView sleepView;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.no_data)
    TextView noData;
    /**
     * Copied into every WeekSleepBean built in onNetSuccess.
     */
    private int position;
    private AnWeekSleepView.OnColumnClickListener listener;
    private List<WeekSleepBean> data = new ArrayList<>();
    /**
     * Sent as the argument of getUserSleepLastXDays.
     */
    private String number;
    private WeekSleepActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            number = getArguments().getString("number");
        }
        // activity is set only when the host is a WeekSleepActivity; onNetSuccess and update()
        // read its selectNum.
        if (context instanceof WeekSleepActivity)
            activity = (WeekSleepActivity) context;
    }

    /**
     * The listener reaches the chart only in onNetSuccess, so one set after a response has been
     * handled takes effect on the next success.
     */
    public void setListener(AnWeekSleepView.OnColumnClickListener listener) {
        this.listener = listener;
    }

    /**
     * position and number are also kept in the arguments, so the fragment is rebuilt with them
     * after a restore.
     */
    public static WeekSleepFragment getInstance(int position, String number) {
        WeekSleepFragment sf = new WeekSleepFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("number", number);
        sf.setArguments(args);
        // Setting the fields directly makes the values available before onAttach reads them back
        // from the arguments.
        sf.position = position;
        sf.number = number;
        return sf;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_week_sleep;
    }

    @Override
    public void initView() {
        xHttp();
    }

    @Override
    public void onNetSuccess(Observable call, Object response) {
        BaseListBean<SWBean> baseListBean = (BaseListBean<SWBean>) response;
        // allTotalsZero stays true only while every record reports a total of "0", which means there is no
        // sleep data to show. Once one record has a non-zero total, allTotalsZero becomes false and is not
        // checked again.
        boolean allTotalsZero = true;
        int len = baseListBean.data.size();
        data.clear();
        // Walks the response from last to first, so data holds the records in reverse. With 7
        // records, index 6 is added first and gets a label from formatChineseMonthDay, while
        // indices 5 to 0 get only the day of month. An empty response adds nothing and leaves
        // allTotalsZero true, so the no-data label appears.
        for (int i = len - 1; i >= 0; i--) {
            SWBean swBean = baseListBean.data.get(i);
            WeekSleepBean weekSleepBean = new WeekSleepBean();
            weekSleepBean.setAwake(MathUtil.toRoundedFloat(swBean.getAwake()));
            weekSleepBean.setLight(MathUtil.toRoundedFloat(swBean.getLight()));
            weekSleepBean.setDeep(MathUtil.toRoundedFloat(swBean.getDeep()));
            weekSleepBean.setDate(i == len - 1 ? DateUtil.formatChineseMonthDay(swBean.getRecord_date()) : DateUtil.getDayOfMonth(swBean.getRecord_date()));
            weekSleepBean.setSwBean(swBean);
            weekSleepBean.setPosition(position);
            if (allTotalsZero)
                allTotalsZero = swBean.getTotal().equals("0");
            // The list is cleared before the loop, so each successful response replaces the
            // previous set of days.
            data.add(weekSleepBean);
        }
        // These views are null after the binder's unbind(), so a response that arrives after the
        // view is gone updates only data.
        if (sleepView != null) {
            sleepView.addData(data, activity.selectNum);
            sleepView.setListener(listener);
            progress.setVisibility(View.GONE);
        }
        if (noData != null) {
            if (allTotalsZero)
                noData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetError(Observable call, Throwable e) {
        // On error only the spinner is hidden; the no-data label stays as it was and data keeps
        // its previous content.
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the call to the inherited http helper with this fragment as the callback, so the
     * result comes back through onNetSuccess or onNetError.
     */
    private void xHttp() {
        http(ApiClient.createAlternate(getActivity())
                .createService(SlimApi.class)
                .getUserSleepLastXDays(number), this);
    }

    /**
     * Redraws the chart with the stored data and the activity's current selectNum, without a new
     * request.
     */
    public void update() {
        sleepView.addData(data, activity.selectNum);
    }
}
