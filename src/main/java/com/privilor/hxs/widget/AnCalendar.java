/*
 * Compound calendar view that inflates a week-day bar above a grid and fills the grid with one
 * cell per day of a given month. setCurrentMonth finds the weekday of the month's first day and
 * adds one blank cell for each weekday before it. It then builds one CalendarDay per date and
 * marks it from the matching entry in the supplied list. The cells live in a single list shared
 * with the adapter, so each call clears and refills it in place. Only cells of type 1 pass clicks
 * on to the OnItemLisener.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.CalendarAdapter;
import com.privilor.hxs.bean.SlimBean;
import com.privilor.hxs.bean.SlimCaBean;
import com.privilor.hxs.view.CustomGridView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AnCalendar extends LinearLayout {
    /**
     * Whether the week bar is shown. It is read from the isDisplay attribute and can be changed
     * through setWeekBar.
     */
    private boolean isDisplay;

    @BindView(R.id.grid)
    CustomGridView gridView;

    @BindView(R.id.weekBar)
    LinearLayout weekBar;

    /**
     * Grid cells, blanks first and then days. The same instance is handed to the adapter, so it is
     * only cleared and refilled, never replaced.
     */
    private List<CalendarDay> list = new ArrayList<>();

    private CalendarAdapter adapter;

    private Unbinder unbinder;

    private Calendar calendar = Calendar.getInstance();

    /**
     * 1-based month from the last setCurrentMonth call.
     */
    private int currentMonth;

    /**
     * Calendar.DAY_OF_WEEK of the month's first day, from 1 for Sunday up to 7 for Saturday.
     */
    private int currentWeek;

    private int days;

    public AnCalendar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public AnCalendar(Context context) {
        this(context, null);
    }

    public AnCalendar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attrs) {
        // The layout is inflated with this view as root, so binding against the returned view
        // fills gridView and weekBar.
        View view = inflate(getContext(), R.layout.item_calendar, this);
        setOrientation(VERTICAL);
        unbinder = ButterKnife.bind(view);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AnCalendar);
        // It defaults to true, so the week bar shows unless the attribute turns it off.
        isDisplay = array.getBoolean(R.styleable.AnCalendar_isDisplay, true);
        array.recycle();

        weekBar.setVisibility(!isDisplay ? GONE : VISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (unbinder != null) {
            // After this, gridView and weekBar are null, because the binding's unbind clears them.
            unbinder.unbind();
        }
    }

    /**
     * 选择月份
     *
     * @param currentMonth 要选择的月
     */
    public void setCurrentMonth(final Context context, final int currentMonth, int year, final List<SlimCaBean> beans, final OnItemLisener onItemLisener) {
        list.clear();
        this.currentMonth = currentMonth;
        // getDaysInMonth takes a zero-based month, so the 1-based month is shifted down. For
        // example, 2 becomes Calendar.FEBRUARY.
        days = getDaysInMonth(currentMonth - 1, year);

        try {
            // Parses the month's first day. SimpleDateFormat accepts the unpadded month, as in
            // year + "-3-1".
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(year + "-" + currentMonth + "-1"));
            currentWeek = calendar.get(Calendar.DAY_OF_WEEK);

            // One blank cell per weekday before day 1. A month starting on Wednesday (DAY_OF_WEEK
            // 4) gets three.
            for (int i = 1; i < currentWeek; i++) {
                CalendarDay bean = new CalendarDay();
                bean.setType(2);
                bean.setDate("");
                list.add(bean);
            }
            for (int i = 1; i <= days; i++) {
                CalendarDay bean = new CalendarDay();
                bean.setDate(i + "");
                // Each day starts as type 2, which is not clickable, unless an entry below matches
                // it.
                bean.setType(2);
                for (int j = 0; j < beans.size(); j++) {
                    // An entry matches when its getMonth() equals the day number, and the first
                    // match wins. The day becomes type 0 when getIsState() is 1 and type 1
                    // otherwise.
                    if (beans.get(j).getMonth() == i) {
                        bean.setBean(beans.get(j).getChart());
                        bean.setType(beans.get(j).getChart().getIsState() != 1 ? 1 : 0);
                        break;
                    }
                }
                list.add(bean);
            }

            // The adapter is created once, on the first call. Later calls refill the same list
            // instance and only notify. The listener is set on every call, so it uses the
            // onItemLisener of the latest call.
            if (adapter == null) {
                adapter = new CalendarAdapter(context, list);
                gridView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Only type 1 cells reach the listener. Blanks, unmatched days and type 0 days
                    // ignore clicks.
                    if (list.get(position).getType() == 1) {
                        if (onItemLisener != null) {
                            onItemLisener.onClick(list.get(position));
                        }
                    }
                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public void setWeekBar(boolean isDisplay) {
        this.isDisplay = isDisplay;
        // The visibility mapping here matches initView: true shows the bar, false hides
        // it.
        weekBar.setVisibility(isDisplay ? VISIBLE : GONE);
    }

    /**
     * 获取月份的天数 （所以此处月以0开始）
     *
     * @param month 月
     * @param year  年
     * @return 天数
     */
    private int getDaysInMonth(int month, int year) {
        // month is zero-based, as Calendar's constants are. February follows the leap rule of
        // divisible by 4 but not by 100, or divisible by 400: 2000 gives 29 and 1900 gives 28.
        switch (month) {
            case Calendar.JANUARY:
            case Calendar.MARCH:
            case Calendar.MAY:
            case Calendar.JULY:
            case Calendar.AUGUST:
            case Calendar.OCTOBER:
            case Calendar.DECEMBER:
                return 31;
            case Calendar.APRIL:
            case Calendar.JUNE:
            case Calendar.SEPTEMBER:
            case Calendar.NOVEMBER:
                return 30;
            case Calendar.FEBRUARY:
                return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0) ? 29 : 28;
            default:
                // Any other value throws, so setCurrentMonth needs currentMonth between 1 and 12.
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    public interface OnItemLisener {
        void onClick(CalendarDay bean);
    }

    /**
     * One grid cell. type is 2 for blanks and unmatched days, 1 for clickable matched days, and 0
     * for matched days whose state is 1. date is the day number as text and is empty for blanks.
     */
    public class CalendarDay {
        private int type;
        private String date;
        private SlimBean.ListBean bean;

        public SlimBean.ListBean getBean() {
            return bean;
        }

        public void setBean(SlimBean.ListBean bean) {
            this.bean = bean;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
