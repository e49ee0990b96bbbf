package cn.dalrerel.sdk;

import android.app.Application;

import cn.dalrerel.sdk.bong.BongDataHelper;
import cn.dalrerel.sdk.bong.BongDayHelper;
import cn.dalrerel.sdk.db.DBBongBlock;
import cn.dalrerel.sdk.db.DBBongBlockDao;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.Gender;
import cn.dalrerel.sdk.model.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Entry of the band SDK: its database, its user, and the blocks computed from synced raw data.
 */
public final class BongSdk {
    private BongSdk() {
    }

    public static String getSdkVersion() {
        return "1.0";
    }

    public static void initSdk(Application application) {
        DatabaseModule.init(application);
    }

    /**
     * @param height cm
     * @param weight kg
     */
    public static void setUser(int height, float weight, Gender gender) {
        UserManager.getInstance().setUser(new User(gender == Gender.MALE ? "1" : "0", weight, height));
    }

    /**
     * Where the next sync starts, in seconds: the end of the newest stored block, or three days
     * before end when there is none.
     */
    public static long getSyncStartTime(long end) {
        List<DBBongBlock> last;
        try {
            last = DatabaseModule.getBongBlockDao().queryBuilder()
                    .orderDesc(DBBongBlockDao.Properties.End_time).limit(1)
                    .build().forCurrentThread().list();
        } catch (IllegalStateException notInit) {
            // the database opens with initSdk (DailyService); before that no block is stored
            last = new ArrayList<>();
        }
        if (last.isEmpty() || last.get(0).getEnd_time() == null) {
            return end - TimeUnit.DAYS.toSeconds(3);
        }
        return last.get(0).getEnd_time();
    }

    /**
     * Stores the synced raw and heart frames and computes the blocks; times in milliseconds.
     */
    public static List<BongBlock> putRawData(List<byte[]> raw, List<byte[]> heart, long end, long start) {
        return BongDataHelper.computeBongBlocks(raw, heart, new ArrayList<byte[]>(), end / 1000, start / 1000);
    }

    /**
     * Blocks overlapping [start, end], in seconds.
     */
    public static List<BongBlock> getBongBlockByTime(long start, long end) {
        return BongDayHelper.loadBlocks(start, end);
    }

    public static void clearDatabase() {
        DatabaseModule.getRawDataDao().deleteAll();
        DatabaseModule.getBongBlockDao().deleteAll();
        DatabaseModule.getWaitingBlockDao().deleteAll();
        DatabaseModule.getHeartDao().deleteAll();
        DatabaseModule.getCurveDao().deleteAll();
    }
}
