/*
 * Reads stored blocks as BongBlock models. prepareBongBlock builds a window from 10:00 on the day
 * before the given instant to midnight two days after it. It loads every block overlapping that
 * window and passes them to SleepAnalyzer for the day of the given instant. Example: an instant on
 * day D at 15:00 gives a window from D-1 10:00 to D+2 00:00, in seconds.
 */
package cn.dalrerel.sdk.bong;

import com.dalrerel.ble.x.BongFHexUtil;

import cn.dalrerel.sdk.DatabaseModule;
import cn.dalrerel.sdk.SdkLog;
import cn.dalrerel.sdk.db.DBBongBlock;
import cn.dalrerel.sdk.db.DBBongBlockDao;
import cn.dalrerel.sdk.model.BongBlock;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BongDayHelper {

    /**
     * Overlap test: any block with start ≤ end and end ≥ start is returned, including blocks that
     * only touch a boundary, newest end first.
     */
    public static List<BongBlock> loadBlocks(long start, long end) {
        SdkLog.debug("BongDayHelper", "loadBlockFromDB start:" + BongFHexUtil.formatTime(start * 1000) + " end:" + BongFHexUtil.formatTime(end * 1000));
        return convertToBongBlocks(DatabaseModule.getBongBlockDao().queryBuilder()
                .where(DBBongBlockDao.Properties.Start_time.le(end), DBBongBlockDao.Properties.End_time.ge(start))
                .orderDesc(DBBongBlockDao.Properties.End_time)
                .build().forCurrentThread().list());
    }

    /**
     * One model per row, in the same order; an empty input gives an empty list.
     */
    public static List<BongBlock> convertToBongBlocks(List<DBBongBlock> dbBlocks) {
        List<BongBlock> blocks = new ArrayList<>(dbBlocks.size());
        for (DBBongBlock b : dbBlocks) {
            BongBlock t = new BongBlock();
            t.CloneFrom(b);
            blocks.add(t);
        }
        return blocks;
    }

    public static List<BongBlock> prepareBongBlock(long currentTimeMills) {
        //读取昨天10:00到后天0:00的数据
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(currentTimeMills - TimeUnit.DAYS.toMillis(1));
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        // MILLISECOND is never reset, but dividing by 1000 drops it for these positive times.
        long startTime = start.getTimeInMillis() / 1000;
        SdkLog.trace("BongDayHelper", "prepareBongBlock start " + start.getTime());
        start.add(Calendar.DATE, 3);
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MINUTE, 0);
        long endTime = start.getTimeInMillis() / 1000;
        SdkLog.trace("BongDayHelper", "prepareBongBlock end " + start.getTime());
        List<BongBlock> blocks = loadBlocks(startTime, endTime);
        SdkLog.info("BongDayHelper", "load block from db pos:" + currentTimeMills + " t:" + Thread.currentThread().getName());
        // A fresh Calendar at the exact instant is what SleepAnalyzer gets, not the window bounds.
        start = Calendar.getInstance();
        start.setTimeInMillis(currentTimeMills);
        blocks = SleepAnalyzer.getBongDayBlocks(blocks, start);
        SdkLog.info("BongDayHelper", "get bong currentTimeMills currentTimeMills:" + currentTimeMills + " t:" + Thread.currentThread().getName());

        // Callers get null, not an empty list, when SleepAnalyzer finds nothing.
        if (blocks == null || blocks.size() == 0) {
            return null;
        }
        SdkLog.info("BongDayHelper", "get session currentTimeMills:" + currentTimeMills + " t:" + Thread.currentThread().getName());

        return blocks;
    }
}
