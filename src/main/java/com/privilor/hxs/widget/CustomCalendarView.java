/*
 * Draws one month as a seven-column grid under an optional weekday header, puts a filled circle
 * behind each day listed in the data, and reports taps on days whose entry is clickable. init
 * reads styled sizes and colours, then works out the weekday of day 1, the day count and the total
 * height. updateTime and zetInfo repeat that work for another month and then invalidate.
 * getCaHeight leaves its result in y, and onMeasure uses y as the measured height. drawNums,
 * getCaHeight and getLocationDay share one layout: the column starts at findDayOffset, wraps every
 * mNumDays cells, and each row is rowHeight tall below distanceHeader plus dayOfWeekHeight.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.bean.CalendarBean;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 管理每月对应的日历
 */

public class CustomCalendarView extends View {


    /**
     * Separate from mCalendar; drawLabels moves only its DAY_OF_WEEK to pick each header label.
     */
    private Calendar calendar;
    /**
     * Calendar constant of the weekday shown in the first column; init and zetInfo replace it with
     * the default locale's first day of week.
     */
    private int weekStart = Calendar.SUNDAY;
    private int dayOfWeekColor, dayOfWeekHeight, dayFontColor, dayFontSize, selectedColor, missColor;
    private int missFontColor;
    private Paint backColorPaint, fontPaint;
    private float dayOfWeekFontSize;
    private List<CalendarBean> data;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Lengths not set in XML fall back to the raw numbers given here, which are used as
        // pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomCalendarView);
        dayOfWeekColor = typedArray.getColor(R.styleable.CustomCalendarView_dayOfWeekColor, Color.parseColor("#f5f5f5"));
        dayOfWeekHeight = typedArray.getDimensionPixelOffset(R.styleable.CustomCalendarView_dayOfWeekHeight, 60);
        dayOfWeekFontSize = typedArray.getDimension(R.styleable.CustomCalendarView_dayOfWeekFontSize, 24);
        dayFontSize = typedArray.getDimensionPixelOffset(R.styleable.CustomCalendarView_dayFontSize, 26);
        dayFontColor = typedArray.getColor(R.styleable.CustomCalendarView_dayFontColor, Color.parseColor("#333333"));
        selectedColor = typedArray.getColor(R.styleable.CustomCalendarView_customCalendarView_selectedColor, Color.parseColor("#dddddd"));
        missColor = typedArray.getColor(R.styleable.CustomCalendarView_missColor, Color.parseColor("#ff3e00"));
        missFontColor = typedArray.getColor(R.styleable.CustomCalendarView_missFontColor, Color.WHITE);
        distanceHeader = typedArray.getDimensionPixelOffset(R.styleable.CustomCalendarView_distanceHeader, 50);
        distanceDay = typedArray.getDimension(R.styleable.CustomCalendarView_distanceDay, 60);
        paddingDistance = typedArray.getDimensionPixelOffset(R.styleable.CustomCalendarView_paddingDistance, 24);
        rowHeight = typedArray.getDimensionPixelOffset(R.styleable.CustomCalendarView_rowHeight, 100);
        typedArray.recycle();
        backColorPaint = new Paint();
        backColorPaint.setAntiAlias(true);
        backColorPaint.setColor(dayOfWeekColor);
        backColorPaint.setStyle(Paint.Style.FILL);

        fontPaint = new Paint();
        fontPaint.setAntiAlias(true);
        fontPaint.setColor(dayFontColor);
        fontPaint.setTextAlign(Paint.Align.CENTER);
        fontPaint.setTextSize(dayOfWeekFontSize);

        calendar = Calendar.getInstance();

        mCalendar = java.util.Calendar.getInstance();
        weekStart = java.util.Calendar.getInstance().getFirstDayOfWeek();
        mMonth = java.util.Calendar.getInstance().get(java.util.Calendar.MONTH);
        mYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        mCalendar.set(java.util.Calendar.MONTH, mMonth);
        mCalendar.set(java.util.Calendar.YEAR, mYear);
        mCalendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
        // Calendar constant, 1 to 7, of the weekday on which day 1 of the shown month falls;
        // findDayOffset turns it into a column.
        mDayOfWeekStart = mCalendar.get(java.util.Calendar.DAY_OF_WEEK);

        // top and bottom are read at the week-label size set above, and drawNums also uses them to
        // centre day numbers drawn at dayFontSize.
        Paint.FontMetrics fontMetrics = fontPaint.getFontMetrics();
        top = fontMetrics.top;
        bottom = fontMetrics.bottom;

        // Index 0 stays blank because Calendar DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7,
        // so the array is indexed directly by those values.
        String[] dates = {"", "日", "一", "二", "三", "四", "五", "六"};
        mDateFormatSymbols.setShortWeekdays(dates);
        mNumCells = getDaysInMonth(java.util.Calendar.getInstance().get(java.util.Calendar.MONTH),
                java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        // Must run after mDayOfWeekStart and mNumCells are set, since it reads both through
        // findDayOffset and its loop bound.
        getCaHeight();
    }

    /**
     * Starts with the header, the gap and one row, then adds rowHeight at each wrap. Example:
     * offset 6 and 31 days wraps at days 1, 8, 15, 22 and 29, so y = 50 + 60 + 100 + 5 × 100 = 710
     * with the default sizes.
     */
    private void getCaHeight() {
        y = distanceHeader + dayOfWeekHeight + rowHeight;
        int frontPadding = findDayOffset();
        int col = frontPadding;
        for (int i = 1; i <= mNumCells; i++) {
            col++;
            if (col == mNumDays) {
                col = 0;
                y += rowHeight;
            }
        }
    }

    /**
     * Set to day 1 of the shown month so that DAY_OF_WEEK gives mDayOfWeekStart.
     */
    private java.util.Calendar mCalendar;
    /* 星期几 */
    private int mDayOfWeekStart = 0;
    private DateFormatSymbols mDateFormatSymbols = new DateFormatSymbols();
    private float distanceDay;
    private int mNumDays = 7;
    /**
     * Number of days in the shown month; init replaces the 7 before any loop reads it.
     */
    protected int mNumCells = mNumDays;
    private int width;
    private int height;
    private float top;
    private float bottom;
    /**
     * Zero-based like Calendar.MONTH; both updateTime methods convert their one-based argument.
     */
    private int mMonth;
    private int mYear;
    private int distanceHeader;
    private int paddingDistance;
    private int rowHeight;
    int y = 0;//整个控件的高

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width comes from the spec size, while the height is always y, whatever the parent's
        // height spec says.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Cached because drawNums, drawLabels and getLocationDay read width; until the first draw
        // it stays 0.
        width = getWidth();
        height = getHeight();
        if (isDisplay)
            drawLabels(canvas);
        drawNums(canvas);
    }

    private void drawNums(Canvas canvas) {
        // Vertical centre of the first row; rowHeight / 2 is integer division.
        float startY = distanceHeader + dayOfWeekHeight + rowHeight / 2;
        // Half a cell width, so cell centres fall on odd multiples. Example: width 1080 and
        // padding 24 give 1032 / 14 = 73, which puts column 0 at 97 and column 6 at 973.
        int distanceWidth = (width - paddingDistance * 2) / (mNumDays * 2);
        int frontPadding = findDayOffset();
        int col = frontPadding;
        for (int i = 1; i <= mNumCells; i++) {
            int startX = (col * 2 + 1) * distanceWidth + paddingDistance;
            // Set for every cell because drawLabels leaves the paint at the week-label size.
            fontPaint.setTextSize(dayFontSize);
            if (data != null && !data.isEmpty()) {
                // Each non-matching entry met before a match draws the plain number in
                // dayFontColor. A matching entry draws a circle of radius 35 behind the number,
                // and the break ends the scan.
                for (CalendarBean ca : data) {
                    if (ca.getDay() == i) {
                        // Clickable entries get missColor and the rest get selectedColor; both use
                        // missFontColor for the text.
                        if (ca.isClick()) {
                            backColorPaint.setColor(missColor);
                            fontPaint.setColor(missFontColor);
                        } else {
                            backColorPaint.setColor(selectedColor);
                            fontPaint.setColor(missFontColor);
                        }
                        canvas.drawCircle(startX, startY, 35, backColorPaint);
                        // Day 1 shows the month label instead of "1"; for example, mMonth 2 gives
                        // "3月".
                        if (i == 1) {
                            String mon = switchMonth2String(mMonth + 1);
                            // top is negative, so subtracting half of it moves the baseline down
                            // toward the row centre.
                            canvas.drawText(mon,
                                    startX, startY - top / 2, fontPaint);
                        } else {
                            canvas.drawText(String.format("%d", i), startX, startY - top / 2, fontPaint);
                        }
                        break;
                    } else {
                        fontPaint.setColor(dayFontColor);

                        if (i == 1) {
                            String mon = switchMonth2String(mMonth + 1);
                            canvas.drawText(mon,
                                    startX, startY - top / 2, fontPaint);
                        } else {
                            canvas.drawText(String.format("%d", i), startX, startY - top / 2, fontPaint);
                        }
                    }
                }
            } else {
                // With no data the baseline sits at the row centre itself, without the top / 2
                // shift used above.
                if (i == 1) {
                    String mon = switchMonth2String(mMonth + 1);
                    canvas.drawText(mon,
                            startX, startY, fontPaint);
                } else {
                    canvas.drawText(String.format("%d", i), startX, startY, fontPaint);
                }
            }
            // After the last column, wrap to column 0 of the next row.
            col++;
            if (col == mNumDays) {
                col = 0;
                startY += rowHeight;
            }
        }
    }

    private boolean isDisplay = true;//是否显示头部的星期

    /**
     * 星期
     *
     * @param canvas
     */
    private void drawLabels(Canvas canvas) {

        fontPaint.setTextSize(dayOfWeekFontSize);
        fontPaint.setColor(dayFontColor);
        backColorPaint.setColor(dayOfWeekColor);
        // Header band across the padded width from y 0 to dayOfWeekHeight; distanceHeader is the
        // space below it.
        canvas.drawRect(paddingDistance, 0, width - paddingDistance, dayOfWeekHeight, backColorPaint);
        int distanceWidth = (width - paddingDistance * 2) / (mNumDays * 2);

        for (int i = 0; i < mNumDays; i++) {
            // Walks the weekdays from weekStart. Sunday start (1) gives 1, 2, …, 6, 0; Monday
            // start (2) gives 2, …, 6, 0, 1.
            int dayNum = (i + weekStart) % mNumDays;
            int startX = (i * 2 + 1) * distanceWidth + paddingDistance;
            calendar.set(java.util.Calendar.DAY_OF_WEEK, dayNum);
            canvas.drawText(
                    mDateFormatSymbols.getShortWeekdays()[calendar.get(java.util.Calendar.DAY_OF_WEEK)].toLowerCase(Locale.getDefault()),
                    startX,
                    dayOfWeekHeight / 2 - top / 2 - bottom / 2,
                    fontPaint);
        }

    }

    /**
     * 这个月份的第1天相对一周起始日的偏移
     */
    private int findDayOffset() {
        // Example: a Sunday start (1) with a month beginning on Wednesday (4) gives 3. A Monday
        // start (2) with a month beginning on Sunday (1) gives 1 + 7 − 2 = 6.
        return (mDayOfWeekStart < weekStart ? (mDayOfWeekStart + mNumDays) : mDayOfWeekStart)
                - weekStart;
    }

    /**
     * month is a zero-based Calendar constant. February has 29 days when the year divides by 4 but
     * not by 100, or divides by 400. Any month outside 0–11 throws.
     */
    public static int getDaysInMonth(int month, int year) {
        switch (month) {
            case java.util.Calendar.JANUARY:
            case java.util.Calendar.MARCH:
            case java.util.Calendar.MAY:
            case java.util.Calendar.JULY:
            case java.util.Calendar.AUGUST:
            case java.util.Calendar.OCTOBER:
            case java.util.Calendar.DECEMBER:
                return 31;
            case java.util.Calendar.APRIL:
            case java.util.Calendar.JUNE:
            case java.util.Calendar.SEPTEMBER:
            case java.util.Calendar.NOVEMBER:
                return 30;
            case java.util.Calendar.FEBRUARY:
                return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0 ? 29 : 28;
            default:
                throw new IllegalArgumentException("Invalid Month");
        }
    }

    //初始化控件更新
    public void updateTime(int dateTime, List data, boolean isDisplay) {
        // dateTime is a one-based month, and 0 leaves the view unchanged. The year is taken from
        // the current clock. Only this overload changes isDisplay.
        if (dateTime == 0) return;
        dateTime = dateTime - 1;
        this.data = data;
        this.isDisplay = isDisplay;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        mMonth = dateTime;
        mYear = calendar.get(java.util.Calendar.YEAR);
        zetInfo(dateTime, mYear);
    }

    //从前一个月滑到下一个月的时候
    public void updateTime(int dateTime, int year, List data) {
        // Same as the overload above, but with an explicit year, and the current isDisplay is
        // kept.
        if (dateTime == 0) return;
        dateTime = dateTime - 1;

        this.data = data;
        mMonth = dateTime;
        mYear = year;
        zetInfo(dateTime, mYear);
    }

    private void zetInfo(int dateTime, int year) {
        // Recomputes everything that init derived, in the same order: weekday of day 1, day count,
        // then height, before scheduling a redraw.
        weekStart = java.util.Calendar.getInstance().getFirstDayOfWeek();
        mCalendar.set(java.util.Calendar.MONTH, dateTime);
        mCalendar.set(java.util.Calendar.YEAR, year);
        mCalendar.set(java.util.Calendar.DAY_OF_MONTH, 1);
        mDayOfWeekStart = mCalendar.get(java.util.Calendar.DAY_OF_WEEK);
        mNumCells = getDaysInMonth(dateTime, year);
        getCaHeight();
        invalidate();
    }

    public void addListener(OnClickListener listener) {
        this.listener = listener;
    }

    private OnClickListener listener;

    public interface OnClickListener {
        void onClick(int month, int day);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is acted on. Returning true for every event keeps the rest of the
        // gesture, including ACTION_UP, coming to this view.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int selectedDay = 0;
            selectedDay = getLocationDay(event.getX(), event.getY());
            if (listener != null && data != null) {
                for (CalendarBean ca : data) {
                    // The listener fires only for a day whose entry is clickable, and it gets a
                    // one-based month.
                    if (selectedDay != 0 && ca.getDay() == selectedDay && ca.isClick()) {
                        listener.onClick(mMonth + 1, selectedDay);
                        break;
                    }
                }
            }
        }
        return true;
    }

    //计算出选中第几天
    private int getLocationDay(float x, float y) {
        // Taps in the side padding or above the grid map to 0, meaning no day.
        if (x < paddingDistance || x > width - paddingDistance) {
            return 0;
        }
        if (y < dayOfWeekHeight + distanceHeader) {
            return 0;
        }
        int row = (int) (y - dayOfWeekHeight - distanceHeader) / rowHeight;
        // Example: offset 3, a tap in row 1 at column 4 gives 4 − 3 + 1 = 2, then 2 + 7 = 9. That
        // cell holds day 9, since row 0 ends at day 4.
        int colum = (int) ((x - paddingDistance) * mNumDays / (width - paddingDistance - paddingDistance)) - findDayOffset() + 1;
        //通过行，列号算出是第几天

        colum = colum + row * mNumDays;
        // Blank cells before day 1 or after the last day, and any month outside 0–11, give 0.
        if (mMonth > 11 || mMonth < 0 || getDaysInMonth(mMonth, mYear) < colum || colum < 1) {
            colum = 0;
        }
        return colum;
    }

    /**
     * Maps 1–12 to its label; any other value also yields "12月".
     */
    private String switchMonth2String(int numMon) {
        switch (numMon) {
            case 1:
                return "1月";
            case 2:
                return "2月";
            case 3:
                return "3月";
            case 4:
                return "4月";
            case 5:
                return "5月";
            case 6:
                return "6月";
            case 7:
                return "7月";
            case 8:
                return "8月";
            case 9:
                return "9月";
            case 10:
                return "10月";
            case 11:
                return "11月";
            case 12:
                return "12月";
            default:
                return "12月";
        }
    }
}
