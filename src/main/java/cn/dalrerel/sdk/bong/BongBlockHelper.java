/*
 * Turns a list of activity blocks into the stored block table for a time range, with all times in
 * seconds. Both public writers sort the blocks by start time, drop any block that overlaps the
 * last one kept, delete stored blocks from a boundary time onward, and insert the result. fillGaps
 * also fills every gap between start, the kept blocks and end with quiet filler blocks of at most
 * three hours. Each filler takes its steps, distance and energy from the stored curve records in
 * its span. The loaders read curve, raw and heart records for a window.
 */
package cn.dalrerel.sdk.bong;

import android.util.Log;

import cn.dalrerel.sdk.DatabaseModule;
import cn.dalrerel.sdk.db.DBBongBlock;
import cn.dalrerel.sdk.db.DBBongBlockDao;
import cn.dalrerel.sdk.db.DBCurve;
import cn.dalrerel.sdk.db.DBCurveDao;
import cn.dalrerel.sdk.db.DBHeart;
import cn.dalrerel.sdk.db.DBHeartDao;
import cn.dalrerel.sdk.db.DBRawData;
import cn.dalrerel.sdk.db.DBRawDataDao;
import cn.dalrerel.sdk.model.SportType;
import com.dalrerel.sdk.fsync.FsyncCalc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 填充block之间的空隙, 以及从数据库读取curve, rawdata和心率数据
 */
public final class BongBlockHelper {
    /**
     * Flipped between Exercise and GpsCycle each time a filler block is built; it is static, so
     * the value carries over from one call to the next.
     */
    static int currentSportType = SportType.Exercise.getTypeInt();

    /**
     * Example with start=0, end=43200 and one block from 36000 to 39600: fillers 0-10800,
     * 10800-21600, 21600-32400 and 32400-36000, then the block, then a tail filler 39600-43200.
     */
    public static void fillGaps(final long start, final long end, List<DBBongBlock> blocks) {
        Collections.sort(blocks, new Comparator<DBBongBlock>() {
            @Override
            public int compare(DBBongBlock lhs, DBBongBlock rhs) {
                return (int) (lhs.getStart_time() - rhs.getStart_time());
            }
        });
        // Only the local reference is replaced: the caller's list has been sorted in place but
        // keeps any overlapping blocks.
        blocks = removeOverlaps(blocks);
        List<DBBongBlock> out = new ArrayList<>();
        long lastBlockTime = start;
        long s, s1;
        for (int i = 0; i < blocks.size(); i++) {
            DBBongBlock block = blocks.get(i);
            // A block that starts exactly where the previous one ended gets no filler before it.
            if (lastBlockTime < block.getStart_time()) {
                s = lastBlockTime;
                s1 = s + TimeUnit.HOURS.toSeconds(3);
                // Whole three-hour fillers are added while one more still ends before the block;
                // the shorter remainder is added after the loop.
                while (s1 < block.getStart_time()) {
                    out.add(createFillerBlock(s, s1));
                    s = s1;
                    s1 = s + TimeUnit.HOURS.toSeconds(3);
                }
                out.add(createFillerBlock(s, block.getStart_time()));
            }
            out.add(block);
            lastBlockTime = block.getEnd_time();
        }
        s = lastBlockTime;
        s1 = s + TimeUnit.HOURS.toSeconds(3);
        while (s1 < end) {
            out.add(createFillerBlock(s, s1));
            s = s1;
            s1 = s + TimeUnit.HOURS.toSeconds(3);
        }
        // When the last block ends at or after end, no zero-length or negative tail filler is
        // added.
        if (s < end)
            out.add(createFillerBlock(s, end));
        // Deletes every stored block that starts at or after start or ends after start, including
        // blocks beyond end, before the new list is inserted.
        DatabaseModule.getBongBlockDao().queryBuilder()
                .whereOr(DBBongBlockDao.Properties.Start_time.ge(start), DBBongBlockDao.Properties.End_time.gt(start))
                .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
        DatabaseModule.getBongBlockDao().insertOrReplaceInTx(out);
    }

    /**
     * Sums curve records with time in [start, end); swings and cycles are always 0 and the type is
     * always Quiet.
     */
    private static DBBongBlock createFillerBlock(long start, long end) {
        List<DBCurve> curves = loadCurves(start, end);
        int steps = 0;
        int distance = 0;
        float energy = 0;
        for (int i = 0; i < curves.size(); i++) {
            steps += curves.get(i).getSteps();
            // Distance and energy are computed from each record's steps and added up record by
            // record, not computed once from the total.
            distance += FsyncCalc.calcDistance(curves.get(i).getSteps());
            energy += FsyncCalc.calcEnergy(curves.get(i).getSteps());
        }
        DBBongBlock block = new DBBongBlock();
        block.setIs_uploaded(false);
        block.setStart_time(start);
        block.setEnd_time(end);
        if (currentSportType == SportType.Exercise.getTypeInt()) {
            currentSportType = SportType.GpsCycle.getTypeInt();
        } else {
            currentSportType = SportType.Exercise.getTypeInt();
        }
        block.setPresent_type(SportType.Quiet.getTypeInt());
        block.setEnergy(energy);
        block.setSteps(steps);
        block.setDistance(distance);
        block.setSwings(0);
        block.setCycles(0);
        return block;
    }

    /**
     * An empty list returns before any delete, so stored blocks stay untouched; otherwise the
     * replace boundary is the earliest kept start time.
     */
    public static void saveBlocks(List<DBBongBlock> blocks) {
        if (blocks.size() == 0)
            return;
        Collections.sort(blocks, new Comparator<DBBongBlock>() {
            @Override
            public int compare(DBBongBlock lhs, DBBongBlock rhs) {
                return (int) (lhs.getStart_time() - rhs.getStart_time());
            }
        });
        blocks = removeOverlaps(blocks);
        long starts = blocks.get(0).getStart_time();
        DatabaseModule.getBongBlockDao().queryBuilder()
                .whereOr(DBBongBlockDao.Properties.Start_time.ge(starts), DBBongBlockDao.Properties.End_time.gt(starts))
                .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
        DatabaseModule.getBongBlockDao().insertOrReplaceInTx(blocks);
    }

    /**
     * Expects input sorted by start. Each block is compared only with the last block kept.
     * Example: kept 100-200, then 150-300 is dropped and logged, then 200-260 is kept because
     * touching ends do not count as overlap.
     */
    private static List<DBBongBlock> removeOverlaps(List<DBBongBlock> blocks) {
        if (blocks.size() <= 0)
            return blocks;
        ArrayList<DBBongBlock> result = new ArrayList<>(blocks.size());
        DBBongBlock curBlock = blocks.get(0);
        result.add(curBlock);
        for (int i = 1; i < blocks.size(); i++) {
            DBBongBlock block = blocks.get(i);
            if (block.getStart_time() - curBlock.getEnd_time() < 0) {
                Log.e("BongBlockHelper", "drop block " + block.toString());
                continue;
            }
            result.add(block);
            curBlock = block;
        }
        return result;
    }

    /**
     * 数据库里面读取steps,swings,energy的数据
     */
    public static List<DBCurve> loadCurves(long start, long end) {
        // Half-open window: a curve stamped exactly at end falls in the next window.
        return DatabaseModule.getCurveDao().queryBuilder().where(
                DBCurveDao.Properties.Time.ge(start), DBCurveDao.Properties.Time.lt(end)
        ).build().forCurrentThread().list();
    }

    /**
     * 从数据库里面读取原始的rawdata数据
     */
    public static List<DBRawData> loadRawData(long start, long end) {
        return DatabaseModule.getRawDataDao().queryBuilder().where(
                DBRawDataDao.Properties.Timestamp.ge(start), DBRawDataDao.Properties.Timestamp.lt(end)
        ).build().forCurrentThread().list();
    }

    /**
     * 从数据库加载心率数据,load出某段时间的心率
     */
    public static List<DBHeart> loadHeartData(long start, long end) {
        // Uses between, so heart records at both start and end are included, unlike the curve and
        // raw loaders.
        return DatabaseModule.getHeartDao().queryBuilder().where(
                DBHeartDao.Properties.Timestamp.between(start, end)
        ).build().forCurrentThread().list();
    }
}
