/*
 * Maps DBWaitingBlock objects to the DBWAITING_BLOCK table for greenDAO's AbstractDao. Properties
 * ordinals, bindValues indexes minus one, and readEntity offsets all use the order id, start time,
 * end time, type, matching the CREATE TABLE column order. Any schema change must keep these four
 * places aligned. Queries can filter on the Properties constants, for example Start_time, rather
 * than on raw column strings.
 */
package cn.dalrerel.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBWAITING_BLOCK".
 */
public class DBWaitingBlockDao extends AbstractDao<DBWaitingBlock, Long> {

    public static final String TABLENAME = "DBWAITING_BLOCK";

    /**
     * Properties of entity DBWaitingBlock; usable in query builders.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Start_time = new Property(1, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(2, Long.class, "end_time", false, "END_TIME");
        /**
         * The ordinal 3 must match readEntity offset + 3 and bindValues index 4.
         */
        public final static Property Present_type = new Property(3, Integer.class, "present_type", false, "PRESENT_TYPE");
    }

    public DBWaitingBlockDao(DaoConfig config) {
        super(config);
    }

    public DBWaitingBlockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so an entity inserted with a null id gets a
        // fresh id. The time and type columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBWAITING_BLOCK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"START_TIME\" INTEGER," +
                "\"END_TIME\" INTEGER," +
                "\"PRESENT_TYPE\" INTEGER);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table throws an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBWAITING_BLOCK\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBWaitingBlock entity) {
        // The statement is reused, so stale bindings must be cleared. Each null field below is
        // then left as NULL rather than keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long start_time = entity.getStart_time();
        if (start_time != null) {
            stmt.bindLong(2, start_time);
        }

        Long end_time = entity.getEnd_time();
        if (end_time != null) {
            stmt.bindLong(3, end_time);
        }

        Integer present_type = entity.getPresent_type();
        if (present_type != null) {
            stmt.bindLong(4, present_type);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DBWaitingBlock readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps a stored NULL as null, because getLong or getInt would return 0
        // for it.
        return new DBWaitingBlock(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3)
        );
    }

    @Override
    protected void readEntity(Cursor cursor, DBWaitingBlock entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_time(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEnd_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPresent_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(DBWaitingBlock entity, long rowId) {
        // Example: if the row is inserted as row id 7, the entity's id becomes 7 and 7 is returned
        // as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBWaitingBlock entity) {
        // Null for a null entity and for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
