/*
 * Maps DBBongBlock to the DBBONG_BLOCK table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema, bindValues writes an entity's fields into a prepared statement, and
 * the readEntity methods rebuild entities from a cursor. The Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indices and the 0-based cursor offsets all describe the same ten
 * columns. A column that is added or moved must therefore change in every one of them together.
 */
package cn.dalrerel.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBBONG_BLOCK".
 */
public class DBBongBlockDao extends AbstractDao<DBBongBlock, Long> {

    public static final String TABLENAME = "DBBONG_BLOCK";

    /**
     * Properties of entity DBBongBlock; usable in query builders.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position. Query builders refer to these constants, as
         * BongSdk.getSyncStartTime does with orderDesc on End_time.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Start_time = new Property(1, Long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(2, Long.class, "end_time", false, "END_TIME");
        public final static Property Present_type = new Property(3, Integer.class, "present_type", false, "PRESENT_TYPE");
        public final static Property Energy = new Property(4, Float.class, "energy", false, "ENERGY");
        public final static Property Steps = new Property(5, Integer.class, "steps", false, "STEPS");
        public final static Property Distance = new Property(6, Integer.class, "distance", false, "DISTANCE");
        public final static Property Swings = new Property(7, Integer.class, "swings", false, "SWINGS");
        public final static Property Cycles = new Property(8, Integer.class, "cycles", false, "CYCLES");
        public final static Property Is_uploaded = new Property(9, Boolean.class, "is_uploaded", false, "IS_UPLOADED");
    }

    public DBBongBlockDao(DaoConfig config) {
        super(config);
    }

    public DBBongBlockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so repeating the
        // call does not fail; with false it fails if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBBONG_BLOCK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"START_TIME\" INTEGER," +
                "\"END_TIME\" INTEGER," +
                "\"PRESENT_TYPE\" INTEGER," +
                "\"ENERGY\" REAL," +
                "\"STEPS\" INTEGER," +
                "\"DISTANCE\" INTEGER," +
                "\"SWINGS\" INTEGER," +
                "\"CYCLES\" INTEGER," +
                "\"IS_UPLOADED\" INTEGER);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBBONG_BLOCK\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBBongBlock entity) {
        // Cleared first because null fields are skipped below. Without this, a reused statement
        // would keep the previous entity's value in that slot instead of writing NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, so SQLite assigns the next AUTOINCREMENT row id on
        // insert.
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

        Float energy = entity.getEnergy();
        if (energy != null) {
            // The Float widens to double for binding; the REAL column is read back with getFloat.
            stmt.bindDouble(5, energy);
        }

        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(6, steps);
        }

        Integer distance = entity.getDistance();
        if (distance != null) {
            stmt.bindLong(7, distance);
        }

        Integer swings = entity.getSwings();
        if (swings != null) {
            stmt.bindLong(8, swings);
        }

        Integer cycles = entity.getCycles();
        if (cycles != null) {
            stmt.bindLong(9, cycles);
        }

        Boolean is_uploaded = entity.getIs_uploaded();
        if (is_uploaded != null) {
            // Booleans become 1 or 0 in the INTEGER column.
            stmt.bindLong(10, is_uploaded ? 1L : 0L);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's columns, shifted by offset within the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DBBongBlock readEntity(Cursor cursor, int offset) {
        // Bind index n corresponds to cursor offset n - 1; for example, start_time binds at 2 and
        // is read at offset + 1.
        return new DBBongBlock(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0
        );
    }

    @Override
    protected void readEntity(Cursor cursor, DBBongBlock entity, int offset) {
        // Refills an existing entity field by field instead of creating a new one, using the same
        // offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_time(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setEnd_time(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPresent_type(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setEnergy(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
        entity.setSteps(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setDistance(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setSwings(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCycles(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        // Any non-zero stored value reads as true, and NULL reads as null.
        entity.setIs_uploaded(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(DBBongBlock entity, long rowId) {
        // Copies the SQLite row id into the entity so that later updates and deletes by key find
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBBongBlock entity) {
        // Returns null for a null entity or for one that has not yet been inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
