/*
 * Builds a swipeable calendar with one week per page, spanning seven months: the five before the
 * current one through the month after it. Today's cell is marked, and so is any day that has a
 * sport or food record. initPage fills dateList with yyyyMMdd strings, pads its front with "0"
 * placeholders so the first day falls in its weekday column, then inflates one page for every
 * seven entries. Day taps and page swipes report dates through the CalendarBack listener, and
 * clickTv carries the highlighted cell from one tap to the next. Each initPage call adds another
 * pager and appends to the same lists.
 */
package com.landario.hj.enjoy.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.javabean.RecordArrayBean;
import com.landario.hj.enjoy.javabean.RecordDatesBean;
import com.lsleidongran.drlibrary.baseAdapter.DrViewPageAdapter;
import com.lsleidongran.drlibrary.utils.DateFormatter;
import com.lsleidongran.drlibrary.utils.ParseUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * 自定义CalendarView
 */

public class DrCalendarView extends LinearLayout {

    /**
     * One inflated page per week, in order, handed to the pager adapter.
     */
    private List<View> views = new ArrayList<>();
    /**
     * After padding, entry j*7+i is the cell in column i of page j, with Sunday as column 0.
     */
    private List<String> dateList = new ArrayList<>();

    public CalendarBack getCalendarBack() {
        return calendarBack;
    }

    public void setCalendarBack(CalendarBack calendarBack) {
        this.calendarBack = calendarBack;
    }

    /**
     * clickItem receives a cell's tag, either a yyyyMMdd date or "0" for a blank cell; slideTime
     * receives the date in column 3 of the page just selected.
     */
    public interface CalendarBack{
        void clickItem(String time);
        void slideTime(String time);
    }

    /**
     * The last tapped day; the next tap turns it back to grey.
     */
    private TextView clickTv;

    private CalendarBack calendarBack;

    public DrCalendarView(Context context) {
        this(context,null);
    }

    public DrCalendarView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DrCalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Meant to run once on a fresh view; a second call adds a second pager and appends a second
     * range of dates behind the first.
     */
    public void initPage(RecordDatesBean recordDatesBean){
        setOrientation(VERTICAL);

        ViewPager viewPager = new ViewPager(getContext());

        addView(viewPager);

        Date date = new Date();
        SimpleDateFormat sdf1 = new SimpleDateFormat("MM");
        SimpleDateFormat sdfYear1 = new SimpleDateFormat("yyyy");
        String monthStr = sdf1.format(date);
        String time = sdfYear1.format(date);
        int yearInt = ParseUtil.toInt(time);
        // "MM" yields 01–12, so monthInt runs from 2 to 13. In March it is 4, startMonth becomes
        // -2, then 10 of the previous year, and the loop covers October through April.
        int monthInt = ParseUtil.toInt(monthStr) + 1;
        int startMonth = monthInt - 6;
        // A start month at or below zero wraps into the previous year, and months past 12 in the
        // loop roll over into the following year.
        if(startMonth <= 0){
            yearInt--;
            startMonth += 12;
        }
        int allDay = 0;
        // The bound is inclusive, so seven months are built.
        for (int m = startMonth; m <= startMonth + 6; m++) {
            // m above 12 rolls into the next year: m = 13 gives month 1 and adds one to the year.
            int i = (m - 1) % 12 + 1;
            int y = yearInt + (m - 1) / 12;
            String month = "";
            int day = DateFormatter.getDaysOfMonth(y,i);
            allDay += day;
            for (int k = 1; k<=day; k++) {
                if (i<10){
                    month = "0"+ i;
                }else {
                    month = ""+ i;
                }
                String dayTime;
                if (k<10){
                    dayTime = "0"+ k;
                }else {
                    dayTime = ""+ k;
                }
                // Each day is appended as an eight-digit year, month, day string with zero
                // padding, the format every later comparison relies on.
                dateList.add(y+month+dayTime);
            }
        }
        LogUtil.w(" yearInt: "+yearInt+" , monthInt :"+monthInt+" ,startMonth : "+startMonth+" , allDay: "+allDay+" , monthStr :"+monthStr);
        // The page count is taken before padding and rounds down. Padding only lengthens dateList,
        // so every index j*7+i read below stays in range. For example, 212 days give 30 pages
        // showing 210 entries, and the days after the last full week are not shown.
        int page = allDay / 7;
        int selectPage = 0;
        for (int j = 0; j<page; j++){
            View view = View.inflate(getContext(), R.layout.item_calendar,null);
            TextView calendarSunday = (TextView) view.findViewById(R.id.calendar_sunday);
            TextView calendarMonday = (TextView) view.findViewById(R.id.calendar_monday);
            TextView calendarTuesday = (TextView) view.findViewById(R.id.calendar_tuesday);
            TextView calendarWednesday = (TextView) view.findViewById(R.id.calendar_wednesday);
            TextView calendarThursday = (TextView) view.findViewById(R.id.calendar_thursday);
            TextView calendarFriday = (TextView) view.findViewById(R.id.calendar_friday);
            TextView calendarSaturday = (TextView) view.findViewById(R.id.calendar_saturday);
            TextView calendarInkcal1 = (TextView) view.findViewById(R.id.calendar_inkcal1);
            TextView calendarInkcal2 = (TextView) view.findViewById(R.id.calendar_inkcal2);
            TextView calendarInkcal3 = (TextView) view.findViewById(R.id.calendar_inkcal3);
            TextView calendarInkcal4 = (TextView) view.findViewById(R.id.calendar_inkcal4);
            TextView calendarInkcal5 = (TextView) view.findViewById(R.id.calendar_inkcal5);
            TextView calendarInkcal6 = (TextView) view.findViewById(R.id.calendar_inkcal6);
            TextView calendarInkcal7 = (TextView) view.findViewById(R.id.calendar_inkcal7);
            TextView calendarOukcal7 = (TextView) view.findViewById(R.id.calendar_oukcal7);
            TextView calendarOukcal1 = (TextView) view.findViewById(R.id.calendar_oukcal1);
            TextView calendarOukcal2 = (TextView) view.findViewById(R.id.calendar_oukcal2);
            TextView calendarOukcal3 = (TextView) view.findViewById(R.id.calendar_oukcal3);
            TextView calendarOukcal4 = (TextView) view.findViewById(R.id.calendar_oukcal4);
            TextView calendarOukcal5 = (TextView) view.findViewById(R.id.calendar_oukcal5);
            TextView calendarOukcal6 = (TextView) view.findViewById(R.id.calendar_oukcal6);

            views.add(view);
            final TextView[] tv = {calendarSunday, calendarMonday, calendarTuesday, calendarWednesday, calendarThursday, calendarFriday, calendarSaturday};
            TextView[] trainTv = {calendarInkcal1, calendarInkcal2, calendarInkcal3, calendarInkcal4, calendarInkcal5, calendarInkcal6, calendarInkcal7};
            TextView[] dietTv = {calendarOukcal1, calendarOukcal2, calendarOukcal3, calendarOukcal4, calendarOukcal5, calendarOukcal6, calendarOukcal7};

            if (j == 0){
                // Runs on the first page only, before any cell is read. fr - 1 placeholders are
                // inserted, so the first date lands in column fr - 1.
                int fr = DateFormatter.getDayOfWeek(dateList.get(0));
                for (int i = 1; i < fr;i++){
                    dateList.add(0,"0");
                }
            }

            for (int i = 0; i< 7; i++){
                String time1 = dateList.get(j*7 +i);
                // Each cell is compared with today in the same format; a match turns that day
                // green and makes its page the one shown first.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");// "yyyyMMdd"
                String date1 = sdf.format(new Date());
                if (date1.equals(time1)){
                    tv[i].setTextColor(Color.parseColor("#39d9ab"));
                    selectPage = j;
                }
                if (recordDatesBean != null && recordDatesBean.getData() != null){
                    RecordDatesBean.Data data = recordDatesBean.getData();
                    if (data == null){
                        return;
                    }
                    // Records match only when record_date equals the cell string exactly, so they
                    // must use the same yyyyMMdd form.
                    List<RecordArrayBean> sport_record = data.getSport_record();
                    if (sport_record != null){
                        for (int t = 0; t<sport_record.size(); t++){
                            if (time1.equals(sport_record.get(t).getRecord_date())){
                                trainTv[i].setVisibility(VISIBLE);
                            }
                        }
                    }
                    List<RecordArrayBean> food_record = data.getFood_record();
                    if (food_record !=null){
                        for (int t = 0; t<food_record.size(); t++){
                            if (time1.equals(food_record.get(t).getRecord_date())){
                                dietTv[i].setVisibility(VISIBLE);
                            }
                        }
                    }
                }
                // The tag keeps the full date before time1 is reduced to a day number below.
                tv[i].setTag(time1);
                // Placeholders are the same interned literal "0", so the reference comparison
                // spots them; date strings are built at run time and never match it by reference.
                if (time1 != "0"){
                    try {
                        SimpleDateFormat sdf1Day = new SimpleDateFormat("yyyyMMdd");// "yyyyMMdd"
                        // Turns the full date into the day without a leading zero, so a date
                        // ending in 07 shows as "7".
                        time1 = new SimpleDateFormat("d").format(sdf1Day.parse(time1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                tv[i].setText(time1 == "0"?"":time1);
                // The listener is called first; then the previous cell is set to grey, even if it
                // was today's green, and the tapped one to red. A blank cell also reports "0".
                tv[i].setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (calendarBack != null){
                            calendarBack.clickItem(v.getTag().toString());
                        }
                        if (clickTv != null){
                            clickTv.setTextColor(Color.parseColor("#666666"));
                        }
                        ((TextView)v).setTextColor(Color.parseColor("#f26c69"));
                        clickTv = ((TextView)v);
                    }
                });
            }
        }

        DrViewPageAdapter drViewPageAdapter = new DrViewPageAdapter(views);

        viewPager.setAdapter(drViewPageAdapter);

        // Opens on the week that contains today, or on page 0 if no cell matched.
        viewPager.setCurrentItem(selectPage);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (calendarBack != null){
                    // Column 3 of page 0 can be a "0" placeholder when the range starts late in a
                    // week.
                    calendarBack.slideTime(dateList.get(position*7 + 3));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
