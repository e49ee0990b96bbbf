/*
 * Decodes heart-rate frames from the band into timestamped records and stores such records in the
 * local heart or curve tables. parseRecords joins the frames, checks the header and turns each
 * three-byte hour/minute/value group into a HeartRecord, whose constructor fixes the timestamp
 * relative to today. Each save method then replaces everything from startTime onward in its table
 * with the given records, deleting first and inserting second.
 */
package com.dalrerel.sdk.fsync;

import cn.dalrerel.sdk.DatabaseModule;
import cn.dalrerel.sdk.common.TimeUtil;
import cn.dalrerel.sdk.db.DBCurve;
import cn.dalrerel.sdk.db.DBCurveDao;
import cn.dalrerel.sdk.db.DBHeart;
import cn.dalrerel.sdk.db.DBHeartDao;
import com.dalrerel.ble.x.BongFHexUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 心率信息处理
 */
public final class HeartDataSync {

    /**
     * startTime is compared with stored timestamps, which HeartRecord keeps in seconds, so callers
     * must pass seconds too; an empty list returns before the delete, leaving existing rows
     * untouched.
     */
    public static void saveHeartData(long startTime, List<HeartRecord> heartRecords) {
        if (heartRecords.size() == 0) {
            return;
        }
        List<DBHeart> dbHearts = new ArrayList<>(heartRecords.size());
        for (HeartRecord record : heartRecords) {
            DBHeart dbHeart = new DBHeart();
            dbHeart.setManual(true);
            dbHeart.setHeart((short) record.value);
            dbHeart.setTimestamp(record.timestamp);
            dbHearts.add(dbHeart);
        }
        // Clearing the window first drops old rows in that range that the new batch would not
        // overwrite.
        DatabaseModule.getHeartDao().queryBuilder()
                .where(DBHeartDao.Properties.Timestamp.ge(startTime))
                .buildDelete()
                .forCurrentThread().executeDeleteWithoutDetachingEntities();
        DatabaseModule.getHeartDao().insertOrReplaceInTx(dbHearts);
    }

    /**
     * Same delete-then-insert pattern as saveHeartData, but on the curve table, with each value
     * stored as steps and swings fixed at 0.
     */
    static void saveCurveData(long startTime, List<HeartRecord> heartRecords) {
        if (heartRecords.size() == 0) {
            return;
        }
        List<DBCurve> dbCurves = new ArrayList<>(heartRecords.size());
        for (HeartRecord record : heartRecords) {
            DBCurve dbCurve = new DBCurve();
            dbCurve.setTime(record.timestamp);
            dbCurve.setSteps(record.value);
            dbCurve.setEnergy(FsyncCalc.calcEnergy(record.value));
            dbCurve.setSwings(0);
            dbCurves.add(dbCurve);
        }
        DatabaseModule.getCurveDao().queryBuilder()
                .where(DBCurveDao.Properties.Time.ge(startTime))
                .buildDelete()
                .forCurrentThread().executeDeleteWithoutDetachingEntities();
        DatabaseModule.getCurveDao().insertOrReplaceInTx(dbCurves);
    }

    /**
     * Returns an empty list for null input, a joined frame under 7 bytes, or a marker other than
     * 0x38 at index 4. Example: header then 07 1E 48 00 00 00 gives one record at 07:30 with value
     * 72; the trailing zero group stops the loop.
     */
    public static List<HeartRecord> parseRecords(List<byte[]> heartDataList) {
        List<HeartRecord> list = new ArrayList<>();
        if (heartDataList == null) {
            return list;
        }
        byte[] bytes = BongFHexUtil.joinFrames(heartDataList);
        if (bytes.length < 7) {
            return list;
        }
        if ((bytes[4] & 0xff) != 0x38) {
            return list;
        }
        // Used by HeartRecord as days back from today, so 1 means yesterday.
        int day = (bytes[6] & 0xff);
        int pos = 7;
        for (; ; ) {
            //[byte hh mm hr ]
            if (pos + 3 > bytes.length) {
                break;
            }
            // 末尾全 0 的记录表示数据结束
            if (pos + 3 == bytes.length) {
                int hh = bytes[pos] & 0xff;
                int mm = bytes[pos + 1] & 0xff;
                int hr = bytes[pos + 2] & 0xff;
                if (hh == 0 && mm == 0 && hr == 0) {
                    break;
                }
            }
            int hh = bytes[pos] & 0xff;
            int mm = bytes[pos + 1] & 0xff;
            int hr = bytes[pos + 2] & 0xff;
            HeartRecord record = new HeartRecord(hh, mm, hr, day);
            list.add(record);
            pos += 3;
        }
        return list;
    }

    public static final class HeartRecord {
        /**
         * Seconds since the epoch; toString multiplies by 1000 before formatting.
         */
        long timestamp;

        private int hour;
        private int minute;
        int value;

        public HeartRecord(int hh, int mm, int value, int day) {
            this.hour = hh;
            this.minute = mm;
            this.value = value;
            // Steps back day days from now, then sets hh:mm:00.000 in the default time zone; day
            // 1, hh 7, mm 30 gives yesterday 07:30 local.
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DATE, -day);
            cal.set(Calendar.HOUR_OF_DAY, hh);
            cal.set(Calendar.MINUTE, mm);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            timestamp = cal.getTimeInMillis() / 1000;
        }

        @Override
        public final String toString() {
            return "Bean{" +
                    "time=" + TimeUtil.formatTime(timestamp * 1000) +
                    ",value=" + value +
                    "}";
        }
    }
}
