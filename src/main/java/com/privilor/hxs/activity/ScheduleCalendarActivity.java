package com.privilor.hxs.activity;

import android.os.Bundle;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.SlimCaBean;
import com.privilor.hxs.widget.AnCalendar;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 减肥天数的日历：本月的月历（AnCalendar）。没有哪天带减肥记录（没有哪个接口给出 SlimCaBean），各天都不可点。
 */
public class ScheduleCalendarActivity extends BaseToolBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_schedule_calendar;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("减肥日历");
        Calendar calendar = Calendar.getInstance();
        ((AnCalendar) findViewById(R.id.calendar)).setCurrentMonth(this, calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.YEAR), new ArrayList<SlimCaBean>(), null);
    }
}
