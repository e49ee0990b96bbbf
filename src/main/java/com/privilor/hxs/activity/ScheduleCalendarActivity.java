/*
 * Shows the current month as a calendar and marks the days that have a diet record. The empty grid
 * is drawn first, then the record dates from getCalendar are filtered down to this month and the
 * grid is redrawn with their day numbers.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.ScheduleCalendarBean;
import com.privilor.hxs.bean.SlimCaBean;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.widget.AnCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Observable;

/**
 * 减肥天数的日历：本月的月历（AnCalendar），getCalendar 给出的记录日（record_date）在本月的那几天标出。
 */
public class ScheduleCalendarActivity extends BaseToolBarActivity implements NetBaseCallBack {

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_calendar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("减肥日历");
        // Draws the month with no marked days right away, so the calendar is visible before the
        // response arrives; after a failed request it stays this way.
        showMonth(new ArrayList<SlimCaBean>());
        http(ApiClient.createAlternate(this).createService(SlimApi.class).getCalendar(), this, true, true);
    }

    /**
     * Redraws the AnCalendar for the month of the device clock; Calendar.MONTH counts from 0,
     * hence the + 1.
     */
    private void showMonth(List<SlimCaBean> beans) {
        Calendar calendar = Calendar.getInstance();
        ((AnCalendar) findViewById(R.id.calendar)).setCurrentMonth(this, calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR), beans, null);
    }

    @Override
    public void onNetSuccess(Observable call, Object response) {
        ScheduleCalendarBean bean = ((BaseMapBean<ScheduleCalendarBean>) response).data;
        if (bean == null || bean.getCalendar() == null) return;
        // Prefix of this month's dates, always 8 characters: a 4-digit year, a dash, a 2-digit
        // month and a dash.
        String month = new SimpleDateFormat("yyyy-MM-").format(Calendar.getInstance().getTime());
        List<SlimCaBean> beans = new ArrayList<>();
        for (ScheduleCalendarBean.CalendarBean day : bean.getCalendar()) {
            // Keeps only this month's records, and the text after the 8-character prefix is the
            // day, so a record equal to the prefix plus "07" marks day 7.
            if (day.getRecord_date().startsWith(month)) beans.add(new SlimCaBean(Integer.parseInt(day.getRecord_date().substring(8))));
        }
        showMonth(beans);
    }

    @Override
    public void onNetError(Observable call, Throwable throwable) {
    }
}
