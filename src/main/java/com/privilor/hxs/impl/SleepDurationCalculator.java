/*
 * Splits a sleep interval into per-day durations. setRange shifts both ends by timeOffset. Each
 * takeSleepDuration call then returns one day's share and moves startTime a day forward, until it
 * returns -1. getDateString names the day that the next call will measure.
 */
package com.privilor.hxs.impl;

import com.privilor.hxs.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Descripton：按天拆分计算睡眠时长.
 * @ClassName： SleepDurationCalculator
 */
public class SleepDurationCalculator {

    private long startTime;
    private long endTime;
    private long timeOffset;
    /**
     * Length of a day's counting window measured from midnight; it is also the value returned for
     * long spans.
     */
    private long dayStartOffset;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public SleepDurationCalculator(long timeOffset, long dayStartOffset) {
        this.timeOffset = timeOffset;
        this.dayStartOffset = dayStartOffset;
    }

    public void setRange(long startTime, long endTime) {
        this.startTime = startTime + timeOffset;
        this.endTime = endTime + timeOffset;
    }

    /**
     * Returns midnight, in the default time zone, of the day that contains time.
     */
    private long getStartOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Milliseconds are cleared too, so the result is exactly midnight.
        return calendar.getTimeInMillis();
    }

    public String getDateString() {
        return dateFormat.format(new Date(startTime));
    }

    public long takeSleepDuration() {
        // -1 marks an empty range, and also the end once startTime has been advanced to endTime.
        if (startTime >= endTime) {
            return -1;
        }

        long sleepTimePeriod = endTime - startTime;
        long outTimePeriod;
        // 86400000L: 一天的毫秒数
        if (sleepTimePeriod > 86400000L) {
            outTimePeriod = dayStartOffset;
            Logger.logDebug("睡了一天啦");
        } else if (sleepTimePeriod <= dayStartOffset) {
            long dayEnd = getStartOfDay(startTime) + dayStartOffset;
            if (endTime > dayEnd) {
                outTimePeriod = dayEnd - startTime;
            } else {
                outTimePeriod = sleepTimePeriod;
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            outTimePeriod = dayStartOffset;
        }

        // Advances by one day but never past endTime, so after a span under a day the next call
        // returns -1.
        startTime = Math.min(endTime, startTime + 86400000L);
        return outTimePeriod;
    }

}
