package cn.dalrerel.sdk.bong;

import cn.dalrerel.sdk.DatabaseModule;
import cn.dalrerel.sdk.db.DBWaitingBlock;
import cn.dalrerel.sdk.db.DBWaitingBlockDao;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;

public final class WaitingBlockHelper {

    /**
     * 删除时间上重叠的记录后存储waiting block
     */
    public static void saveWaitingBlock(DBWaitingBlock block) {
        long start = block.getStart_time();
        long end = block.getEnd_time();
        QueryBuilder<DBWaitingBlock> queryBuilder = DatabaseModule.getWaitingBlockDao().queryBuilder();
        WhereCondition q0 = queryBuilder.and(
                DBWaitingBlockDao.Properties.End_time.ge(end),
                DBWaitingBlockDao.Properties.Start_time.le(start)
        );
        WhereCondition q1 = queryBuilder.and(
                DBWaitingBlockDao.Properties.End_time.between(start, end),
                DBWaitingBlockDao.Properties.Start_time.le(start),
                DBWaitingBlockDao.Properties.End_time.gt(start)
        );
        WhereCondition q2 = queryBuilder.and(
                DBWaitingBlockDao.Properties.Start_time.between(start, end),
                DBWaitingBlockDao.Properties.End_time.ge(end),
                DBWaitingBlockDao.Properties.Start_time.lt(end)
        );
        queryBuilder.whereOr(DBWaitingBlockDao.Properties.Start_time.eq(start), q0, q1, q2);
        queryBuilder.buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
        DatabaseModule.getWaitingBlockDao().insertOrReplaceInTx(block);
    }

    /**
     * Unlike saveWaitingBlock, existing rows win here: a block is inserted only if nothing
     * overlaps it. Each check sees rows inserted earlier in the same loop.
     */
    public static void saveWaitingBlocks(ArrayList<DBWaitingBlock> blocks) {
        if (blocks.size() == 0)
            return;

        // 只在没有时间上重叠的记录时插入
        for (final DBWaitingBlock block : blocks) {
            long start = block.getStart_time();
            long end = block.getEnd_time();
            QueryBuilder<DBWaitingBlock> queryBuilder = DatabaseModule.getWaitingBlockDao().queryBuilder();
            WhereCondition q0 = queryBuilder.and(
                    DBWaitingBlockDao.Properties.End_time.ge(end),
                    DBWaitingBlockDao.Properties.Start_time.le(start)
            );
            WhereCondition q1 = queryBuilder.and(
                    DBWaitingBlockDao.Properties.End_time.between(start, end),
                    DBWaitingBlockDao.Properties.Start_time.le(start),
                    DBWaitingBlockDao.Properties.End_time.gt(start)
            );
            WhereCondition q2 = queryBuilder.and(
                    DBWaitingBlockDao.Properties.Start_time.between(start, end),
                    DBWaitingBlockDao.Properties.End_time.ge(end),
                    DBWaitingBlockDao.Properties.Start_time.lt(end)
            );
            queryBuilder.whereOr(DBWaitingBlockDao.Properties.Start_time.eq(start), q0, q1, q2);
            long count = queryBuilder.buildCount().forCurrentThread().count();
            if (count == 0) {
                //插入
                DatabaseModule.getWaitingBlockDao().insertOrReplace(block);
            }
        }
    }
}
