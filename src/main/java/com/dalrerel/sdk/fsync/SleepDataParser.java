/*
 * Turns a sleep frame from the band into a list of DBBongBlock segments. parseSleepData checks the
 * length and the 0x33 marker, then hands the day code at byte 5 and the payload after it to
 * parseSleepBlocks. That method walks three-byte type/hour/minute points, closing one block
 * between each pair of consecutive points with the earlier point's type. buildSleepBlock anchors
 * both ends of a block to a calendar day chosen from the day code and the current hour.
 */
package com.dalrerel.sdk.fsync;

import android.util.Log;

import cn.dalrerel.sdk.db.DBBongBlock;
import cn.dalrerel.sdk.model.SportType;
import cn.dalrerel.sdk.pm.LogUtil;
import com.dalrerel.ble.x.BongFHexUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 睡眠信息处理
 */
public final class SleepDataParser {


    /**
     * 睡眠类型 0:清醒(开始时间) 1:浅睡 2:深睡 3:清醒(结束时间)
     */
    public static List<DBBongBlock> parseSleepData(byte[] data) {
        if (data == null) {
            return new ArrayList<>();
        }
        List<DBBongBlock> list;
        // Frames of 8 bytes or fewer, or with a different marker, give an empty list.
        if (data.length > 8) {
            if ((data[4] & 0xff) == 0x33) {
                int time_stamp = data[5] & 0xff;
                byte[] bytesData = BongFHexUtil.copyRange(data, 6, data.length);
                list = parseSleepBlocks(time_stamp, bytesData);
            } else {
                list = new ArrayList<>();
            }
        } else {
            list = new ArrayList<>();
        }

        return list;
    }

    static List<DBBongBlock> parseSleepBlocks(int time_stamp, byte[] data) {
        if (data == null) {
            return new ArrayList<>();
        }
        if (data.length <= 3) {
            return new ArrayList<>();
        }

        // The first point only opens a segment; the loop needs at least one further full point to
        // produce a block.
        int index = 0;
        int start_sleepType = data[index] & 0xff;
        index += 1;
        int start_hour = data[index] & 0xff;
        index += 1;
        int start_minute = data[index] & 0xff;
        index += 1;
        // Hours before 20 are shifted by 24 so times after midnight sort after evening ones: 23:10
        // then 01:30 becomes 23:10 then 25:30, a gap of (25-23)*60+(30-10) = 140 minutes.
        if (start_hour < 20) {
            start_hour += 24;
        }
        List<DBBongBlock> bongBlocks = new ArrayList<>();
        int sleep_minutes = 0;
        // A trailing one- or two-byte remainder is ignored.
        while (index + 3 <= data.length) {
            int current_sleepType = data[index] & 0xff;
            index += 1;
            int current_hour = data[index] & 0xff;
            index += 1;
            int current_minute = data[index] & 0xff;
            index += 1;
            if (current_hour < 20) {
                current_hour += 24;
            }
            DBBongBlock block = buildSleepBlock(time_stamp, start_sleepType, start_hour, start_minute, current_hour, current_minute);
            bongBlocks.add(block);

            int gap_minutes = ((current_hour - start_hour) * 60 + (current_minute - start_minute));
            // Time spent in a segment that starts awake (type 0 or 3) is not counted toward total
            // sleep.
            if (start_sleepType == 0 || start_sleepType == 3) {
                gap_minutes = 0;
            }
            sleep_minutes += gap_minutes;

            start_sleepType = current_sleepType;
            start_hour = current_hour;
            start_minute = current_minute;
        }
        // Only for day code 0, a segment still open in a sleep state is closed at the current
        // time; here the shift uses hour 12, so 07:00 now counts as 31.
        if (time_stamp == 0) {
            if (start_sleepType != 0 && start_sleepType != 3) {
                Calendar calendar = Calendar.getInstance();
                int current_hour = calendar.get(Calendar.HOUR_OF_DAY);
                int current_minute = calendar.get(Calendar.MINUTE);
                if (current_hour < 12) {
                    current_hour += 24;
                }
                DBBongBlock block = buildSleepBlock(time_stamp, start_sleepType, start_hour, start_minute, current_hour, current_minute);
                bongBlocks.add(block);
                sleep_minutes += ((current_hour - start_hour) * 60 + (current_minute - start_minute));
            }
        }
        // The total is only logged; the method returns just the blocks.
        Log.i("Bong5Parser", "parserSleepData: 睡眠总长度 = " + sleep_minutes);
        for (DBBongBlock block : bongBlocks) {
            Log.i("Bong5Parser", "parserSleepData: " + LogUtil.formatBongBlock(block));
        }
        return bongBlocks;
    }

    /**
     * Day offset: code 0 gives -1, 3 gives -2, 4 gives -3, any other code 0; one day is added when
     * the current hour is 20 or later. At 08:00 with code 0 a block from 23 to 25 runs from
     * yesterday 23:00 to today 01:00.
     */
    private static DBBongBlock buildSleepBlock(int time_stamp, int sleepType, int hour, int minute, int hour2, int minute2) {
        int days = 0;
        switch (time_stamp) {
            case 0:
                days = -1;
                break;
            case 3:
                days = -2;
                break;
            case 4:
                days = -3;
                break;
        }
        Calendar startSleepCal = Calendar.getInstance();
        if (startSleepCal.get(Calendar.HOUR_OF_DAY) >= 20) {
            days += 1;
        }
        startSleepCal.add(Calendar.DATE, days);
        // Calendar is lenient by default, so hour values of 24 or more roll into the next day
        // instead of failing.
        startSleepCal.set(Calendar.HOUR_OF_DAY, hour);
        startSleepCal.set(Calendar.MINUTE, minute);
        startSleepCal.set(Calendar.SECOND, 0);
        startSleepCal.set(Calendar.MILLISECOND, 0);
        Calendar endSleepCal = Calendar.getInstance();
        endSleepCal.add(Calendar.DATE, days);
        endSleepCal.set(Calendar.HOUR_OF_DAY, hour2);
        endSleepCal.set(Calendar.MINUTE, minute2);
        endSleepCal.set(Calendar.SECOND, 0);
        endSleepCal.set(Calendar.MILLISECOND, 0);

        DBBongBlock block = new DBBongBlock();
        int sportType = SportType.WakeUp.getTypeInt();
        // Type 1 maps to light sleep, 2 to deep sleep, and every other value, including 3, to
        // wake.
        switch (sleepType) {
            case 0:
                sportType = SportType.WakeUp.getTypeInt();
                break;
            case 1:
                sportType = SportType.LightSleep.getTypeInt();
                break;
            case 2:
                sportType = SportType.DeepSleep.getTypeInt();
                break;
            default:
                sportType = SportType.WakeUp.getTypeInt();
                break;
        }
        block.setPresent_type(sportType);
        block.setDistance(0);
        block.setEnergy(0.0F);
        block.setSteps(0);
        block.setCycles(0);
        block.setSwings(0);
        block.setIs_uploaded(false);
        // Start and end are stored in seconds.
        block.setStart_time(startSleepCal.getTimeInMillis() / 1000);
        block.setEnd_time(endSleepCal.getTimeInMillis() / 1000);
        return block;
    }
}
