/*
 * Computes blocks and curves from device bytes and stores them. Raw and heart bytes are merged
 * into raw records, which are saved, and records older than six days before start are pruned. The
 * code then reloads the window from six hours before start to end and loads it into BongAlg's
 * static state with the user profile and the waiting blocks. The setters must all run before
 * computeResult, and the getters only after it succeeds. The results replace stored curves and
 * blocks from their earliest time onward, and the blocks are returned as model objects. Null is
 * returned when the user, the profile or the computation is missing or fails.
 */
package cn.dalrerel.sdk.bong;

import android.text.TextUtils;
import android.util.Log;

import cn.dalrerel.bong.sdk.BongAlg;
import cn.dalrerel.sdk.DatabaseModule;
import cn.dalrerel.sdk.SdkLog;
import cn.dalrerel.sdk.codec.raw.RawDataCodec;
import cn.dalrerel.sdk.db.DBBongBlock;
import cn.dalrerel.sdk.db.DBCurve;
import cn.dalrerel.sdk.db.DBCurveDao;
import cn.dalrerel.sdk.db.DBRawData;
import cn.dalrerel.sdk.db.DBRawDataDao;
import cn.dalrerel.sdk.db.DBWaitingBlock;
import cn.dalrerel.sdk.db.DBWaitingBlockDao;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.User;
import cn.dalrerel.sdk.pm.LogUtil;
import com.dalrerel.ble.x.BongFHexUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BongDataHelper {

    /**
     * Takes end before start; both are in seconds, as the multiplication by 1000 for formatting
     * shows. A null raw or heart list becomes empty, while blockBytes is passed on as given.
     */
    public static List<BongBlock> computeBongBlocks(List<byte[]> raw,
                                                    List<byte[]> heart,
                                                    List<byte[]> blockBytes,
                                                    long end,
                                                    long start) {
        if (heart == null) {
            heart = new ArrayList<>();
        }
        if (raw == null) {
            raw = new ArrayList<>();
        }
        SdkLog.trace("DataHelper", "handleRspList start = [" + BongFHexUtil.formatTime(start * 1000) + "] end = [" + BongFHexUtil.formatTime(end * 1000) + "]" +
                " raw_len = [" + raw.size() + "] heart_len = [" + heart.size() + "]");
        //把rawdata和心率的数据整合
        List<DBRawData> lastRawDataList = RawDataCodec.combine(raw, heart);
        //把block数据的bit码值翻译出来
        RawDataCodec.parseBlocks(blockBytes);
        LogUtil.formatList(lastRawDataList);
        //把rawdata保存在数据库里面
        DatabaseModule.getRawDataDao().insertOrReplaceInTx(lastRawDataList);
        //清理六天之前的数据.
        DatabaseModule.getRawDataDao().queryBuilder()
                .where(DBRawDataDao.Properties.Timestamp.lt(start - TimeUnit.DAYS.toSeconds(6)))
                .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
        // 多取出6小时的数据用来计算
        long dayStart = start - TimeUnit.HOURS.toSeconds(6);
        long dayEnd = end;
        //读取数据库中的数据重新计算
        List<DBRawData> raws = DatabaseModule.getRawDataDao().queryBuilder()
                .where(DBRawDataDao.Properties.Timestamp.ge(dayStart), DBRawDataDao.Properties.Timestamp.le(dayEnd))
                .orderAsc(DBRawDataDao.Properties.Timestamp)
                .build().forCurrentThread().list();
        // Clears any BongAlg state left over from an earlier run before new arrays are set.
        BongAlg.clear();
        if (raws == null) return null;
        //最多取最新的4319条数据
        raws = raws.subList(raws.size() > 6 * 720 - 1 ? raws.size() - 6 * 720 + 1 : 0, raws.size());
        long[] r_timestamp = new long[raws.size()];
        short[] r_quiet = new short[raws.size()];
        short[] r_alert = new short[raws.size()];
        short[] r_move = new short[raws.size()];
        short[] r_walk = new short[raws.size()];
        short[] r_run = new short[raws.size()];
        short[] r_swim = new short[raws.size()];
        short[] r_bongflag = new short[raws.size()];
        short[] r_chargeflag = new short[raws.size()];
        short[] r_steps = new short[raws.size()];
        int[] r_amp = new int[raws.size()];
        int[] r_heart = new int[raws.size()];
        for (int i = 0; i < raws.size(); i++) {
            DBRawData raw_item = raws.get(i);
            // The timestamp goes through intValue, so it is cut to 32 bits before being widened to
            // long. A null field in any column becomes 0.
            r_timestamp[i] = (raw_item.getTimestamp() == null) ? 0 : raw_item.getTimestamp().intValue();
            // Counter columns are narrowed to short to fit BongAlg's arrays; amp and heart rate
            // stay int.
            r_quiet[i] = (short) ((raw_item.getQuiet() == null) ? 0 : raw_item.getQuiet());
            r_alert[i] = (short) ((raw_item.getAlert() == null) ? 0 : raw_item.getAlert());
            r_move[i] = (short) ((raw_item.getMove() == null) ? 0 : raw_item.getMove());
            r_walk[i] = (short) ((raw_item.getWalk() == null) ? 0 : raw_item.getWalk());
            r_run[i] = (short) ((raw_item.getRun() == null) ? 0 : raw_item.getRun());
            r_swim[i] = (short) ((raw_item.getSwim() == null) ? 0 : raw_item.getSwim());
            r_bongflag[i] = (short) ((raw_item.getBongflag() == null) ? 0 : raw_item.getBongflag());
            r_chargeflag[i] = (short) ((raw_item.getChargeflag() == null) ? 0 : raw_item.getChargeflag());
            r_steps[i] = (short) ((raw_item.getSteps() == null) ? 0 : raw_item.getSteps());
            r_amp[i] = (raw_item.getAmp() == null) ? 0 : raw_item.getAmp();
            r_heart[i] = (raw_item.getHeartrate() == null) ? 0 : raw_item.getHeartrate();
        }
        SdkLog.trace("DataHelper", "handleRspList set raw data and heart len = " + raws.size());
        BongAlg.setRawData(r_timestamp, r_quiet, r_alert, r_move, r_walk, r_run, r_swim,
                r_bongflag, r_chargeflag, r_steps, r_amp);
        // Heart rates reuse the raw timestamp array, so the two series line up index by index.
        BongAlg.setHeartData(r_timestamp, r_heart);

        User u = cn.dalrerel.sdk.UserManager.getUser();
        if (u == null) {
            return null;
        }

        // A null gender or a zero weight or height stops the run, after the raw data has already
        // been stored and set.
        if (u.getGender() == null || u.getWeight() == 0 || u.getHeight() == 0) {
            Log.e("DataHelper", "handleRspList user info missing");
            return null;
        }

        SdkLog.trace("DataHelper", "handleRspList uid:0" +
                " gender:" + u.getGender() +
                " weight:" + u.getWeight() +
                " height:" + u.getHeight());

        // The uid is always 0. Gender counts as 1 only when the trimmed string is "1", and weight
        // is cut to int.
        BongAlg.setUserInfo(
                0,
                u.getHeight(),
                TextUtils.equals("1", (u.getGender()).trim()) ? 1 : 0,
                (int) (u.getWeight()));

        // Selects waiting blocks whose start lies in the same inclusive window. An empty result
        // still calls setBlockState, with empty arrays.
        List<DBWaitingBlock> wb = DatabaseModule.getWaitingBlockDao().queryBuilder()
                .where(DBWaitingBlockDao.Properties.Start_time.ge(dayStart), DBWaitingBlockDao.Properties.Start_time.le(dayEnd))
                .build().forCurrentThread().list();
        if (wb != null) {
            LogUtil.formatList(wb);
            long[] b_start_time = new long[wb.size()];
            long[] b_end_time = new long[wb.size()];
            int[] b_present_type = new int[wb.size()];
            for (int i = 0; i < wb.size(); i++) {
                DBWaitingBlock wb_item = wb.get(i);
                b_start_time[i] = wb_item.getStart_time() == null ? 0 : wb_item.getStart_time();
                b_end_time[i] = wb_item.getEnd_time() == null ? 0 : wb_item.getEnd_time();
                b_present_type[i] = wb_item.getPresent_type() == null ? 0 : (int) wb_item.getPresent_type();
            }
            SdkLog.trace("DataHelper", "handleRspList set block state len = " + wb.size());
            BongAlg.setBlockState(b_start_time, b_end_time, b_present_type);
        }
        SdkLog.trace("DataHelper", "handleRspList set last report timestamp");
        // start is passed as the last report time.
        BongAlg.setLastReportTimestamp(start);

        SdkLog.trace("DataHelper", "handleRspList compute result");
        if (!BongAlg.computeResult()) {
            Log.e("DataHelper", "handleRspList compute result failure");
            return null;
        }
        SdkLog.trace("DataHelper", "handleRspList computeResult success");
        int bl = BongAlg.getResultBlockLen();
        int cl = BongAlg.getResultCurveLen();
        SdkLog.trace("DataHelper", "handleRspList bl = " + bl + " cl = " + cl);
        List<DBBongBlock> blocks = new ArrayList<>(bl);
        List<DBCurve> curves = new ArrayList<>(cl);

        long[] i_timestamp = BongAlg.getCurveTimeStamp();
        short[] i_steps = BongAlg.getCurveSteps();
        short[] i_swings = BongAlg.getCurveSwings();
        short[] i_energy = BongAlg.getCurveEnergy();
        // If no curves come back, this stays at Long.MAX_VALUE and the curve delete below matches
        // no ordinary time.
        long minStartTime = Long.MAX_VALUE;
        // Save results to database
        for (int i = 0; i < cl; i++) {
            DBCurve curve = new DBCurve();
            curve.setTime(i_timestamp[i]);
            // BongAlg reports energy in hundredths: 1234 becomes 12.34.
            curve.setEnergy((float) i_energy[i] / 100);
            curve.setSteps((int) i_steps[i]);
            curve.setSwings((int) i_swings[i]);
            if (minStartTime > curve.getTime()) {
                minStartTime = curve.getTime();
            }
            curves.add(curve);
        }
        LogUtil.formatList(curves);

        long[] o_start_time = BongAlg.getBlockStartTimeStamp();
        long[] o_end_time = BongAlg.getBlockEndTimeStamp();
        int[] o_present_type = BongAlg.getBlockPresentType();
        int[] o_energy = BongAlg.getBlockEnergy();
        int[] o_steps = BongAlg.getBlockSteps();
        int[] o_distance = BongAlg.getBlockDistance();
        int[] o_swings = BongAlg.getBlockSwings();
        int[] o_cycles = BongAlg.getBlockSwings();
        for (int i = 0; i < bl; i++) {
            DBBongBlock block = new DBBongBlock();
            block.setStart_time(o_start_time[i]);
            block.setEnd_time(o_end_time[i]);
            block.setPresent_type(o_present_type[i]);
            // Energy is scaled like the curve energy. Distance uses integer division, so 12345
            // becomes 123.
            block.setEnergy((float) o_energy[i] / 100);
            block.setSteps(o_steps[i]);
            block.setDistance(o_distance[i] / 100);
            block.setSwings(o_swings[i]);
            block.setCycles(o_cycles[i]);
            block.setIs_uploaded(false);
            blocks.add(block);
            SdkLog.trace("DataHelper", "handleRawData: " + LogUtil.formatBongBlock(block));
        }
        // saveBlocks sorts this list in place and replaces stored blocks from the earliest start;
        // when bl is 0 nothing is written.
        BongBlockHelper.saveBlocks(blocks);
        // Curves from the earliest new curve time onward are deleted before the recomputed ones
        // are inserted.
        DatabaseModule.getCurveDao().queryBuilder()
                .where(DBCurveDao.Properties.Time.ge(minStartTime))
                .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
        SdkLog.debug("DataHelper", "minStartTime: " + new Date(minStartTime * 1000));
        DatabaseModule.getCurveDao().insertOrReplaceInTx(curves);
        BongAlg.clear();
        // The returned list is sorted by start but can still hold blocks that saveBlocks dropped
        // as overlapping.
        return BongDayHelper.convertToBongBlocks(blocks);
    }
}
