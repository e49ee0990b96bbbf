/*
 * Maps DBRawData objects to rows of the DBRAW_DATA table through greenDAO's AbstractDao, which
 * calls these hooks during inserts, updates and loads. There is one id column and twelve nullable
 * integer columns. Column order is a shared contract: each Properties ordinal, each bindValues
 * index minus one, and each readEntity cursor offset must name the same column, so a new column
 * must be added in the same position in all five places. The DAO is built from a DaoConfig, either
 * directly or by DaoSession, and the session stores the same reference.
 */
package cn.dalrerel.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBRAW_DATA".
 */
public class DBRawDataDao extends AbstractDao<DBRawData, Long> {

    /**
     * Used by createTable and dropTable as a literal copy, so renaming the table means changing
     * those strings as well.
     */
    public static final String TABLENAME = "DBRAW_DATA";

    /**
     * Properties of entity DBRawData; usable in query builders.
     */
    public static class Properties {
        /**
         * Property arguments are the column ordinal, the Java type, the entity field name, whether
         * it is the primary key, and the SQL column name. The ordinal must match the readEntity
         * offset and be one less than the bindValues index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Quiet = new Property(2, Integer.class, "quiet", false, "QUIET");
        public final static Property Alert = new Property(3, Integer.class, "alert", false, "ALERT");
        public final static Property Move = new Property(4, Integer.class, "move", false, "MOVE");
        public final static Property Walk = new Property(5, Integer.class, "walk", false, "WALK");
        public final static Property Run = new Property(6, Integer.class, "run", false, "RUN");
        public final static Property Swim = new Property(7, Integer.class, "swim", false, "SWIM");
        public final static Property Bongflag = new Property(8, Integer.class, "bongflag", false, "BONGFLAG");
        public final static Property Chargeflag = new Property(9, Integer.class, "chargeflag", false, "CHARGEFLAG");
        public final static Property Steps = new Property(10, Integer.class, "steps", false, "STEPS");
        public final static Property Amp = new Property(11, Integer.class, "amp", false, "AMP");
        public final static Property Heartrate = new Property(12, Integer.class, "heartrate", false, "HEARTRATE");
    }

    public DBRawDataDao(DaoConfig config) {
        super(config);
    }

    public DBRawDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing; with false, SQLite fails
        // if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT on _id means a row inserted with a NULL id gets a new id that is larger
        // than any used before. Every other column allows NULL, matching the nullable Long and
        // Integer fields.
        db.execSQL("CREATE TABLE " + constraint + "\"DBRAW_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TIMESTAMP\" INTEGER," +
                "\"QUIET\" INTEGER," +
                "\"ALERT\" INTEGER," +
                "\"MOVE\" INTEGER," +
                "\"WALK\" INTEGER," +
                "\"RUN\" INTEGER," +
                "\"SWIM\" INTEGER," +
                "\"BONGFLAG\" INTEGER," +
                "\"CHARGEFLAG\" INTEGER," +
                "\"STEPS\" INTEGER," +
                "\"AMP\" INTEGER," +
                "\"HEARTRATE\" INTEGER);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBRAW_DATA\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBRawData entity) {
        // Clearing first is needed because the statement is reused. A null field below is skipped
        // rather than bound, so it must become NULL here and must not keep the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT value.
        // updateKeyAfterInsert then stores that value in the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp);
        }

        Integer quiet = entity.getQuiet();
        if (quiet != null) {
            // bindLong widens the Integer to long. SQLite stores all these columns as INTEGER, so
            // nothing is lost.
            stmt.bindLong(3, quiet);
        }

        Integer alert = entity.getAlert();
        if (alert != null) {
            stmt.bindLong(4, alert);
        }

        Integer move = entity.getMove();
        if (move != null) {
            stmt.bindLong(5, move);
        }

        Integer walk = entity.getWalk();
        if (walk != null) {
            stmt.bindLong(6, walk);
        }

        Integer run = entity.getRun();
        if (run != null) {
            stmt.bindLong(7, run);
        }

        Integer swim = entity.getSwim();
        if (swim != null) {
            stmt.bindLong(8, swim);
        }

        Integer bongflag = entity.getBongflag();
        if (bongflag != null) {
            stmt.bindLong(9, bongflag);
        }

        Integer chargeflag = entity.getChargeflag();
        if (chargeflag != null) {
            stmt.bindLong(10, chargeflag);
        }

        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(11, steps);
        }

        Integer amp = entity.getAmp();
        if (amp != null) {
            stmt.bindLong(12, amp);
        }

        Integer heartrate = entity.getHeartrate();
        if (heartrate != null) {
            stmt.bindLong(13, heartrate);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Offset is the index of this entity's first column in the cursor, which is nonzero when
        // the row is part of a join. The key is column offset + 0, the _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DBRawData readEntity(Cursor cursor, int offset) {
        // Each value is read with an isNull check, because getLong or getInt on a NULL column
        // returns 0. Without the check a stored NULL would load as 0 and not as null. The
        // arguments follow the constructor order of DBRawData.
        return new DBRawData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12)
        );
    }

    @Override
    protected void readEntity(Cursor cursor, DBRawData entity, int offset) {
        // Refreshes an existing entity in place with the same column-to-field mapping as the
        // constructor-based readEntity above. The two methods must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setQuiet(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAlert(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setMove(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setWalk(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRun(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSwim(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setBongflag(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setChargeflag(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setSteps(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setAmp(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setHeartrate(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(DBRawData entity, long rowId) {
        // Called after an insert with SQLite's new row id. Example: inserting an entity with a
        // null id into a table whose last id was 41 sets its id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBRawData entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // True means rows can be updated by key, which relies on id being set.
        return true;
    }
}
