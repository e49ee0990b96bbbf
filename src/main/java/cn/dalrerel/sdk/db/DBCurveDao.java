/*
 * Maps DBCurve to the DBCURVE table with greenDAO's AbstractDao. It creates and removes the
 * schema, binds non-null fields into statements, and rebuilds entities from cursor rows. The five
 * columns appear in the same order in Properties, CREATE TABLE, the bind indices 1 to 5 and the
 * cursor offsets 0 to 4, and must stay aligned.
 */
package cn.dalrerel.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBCURVE".
 */
public class DBCurveDao extends AbstractDao<DBCurve, Long> {

    public static final String TABLENAME = "DBCURVE";

    /**
     * Properties of entity DBCurve; usable in query builders.
     */
    public static class Properties {
        /**
         * Ordinals equal column positions and cursor offsets.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Time = new Property(1, Long.class, "time", false, "TIME");
        public final static Property Steps = new Property(2, Integer.class, "steps", false, "STEPS");
        public final static Property Swings = new Property(3, Integer.class, "swings", false, "SWINGS");
        public final static Property Energy = new Property(4, Float.class, "energy", false, "ENERGY");
    }

    public DBCurveDao(DaoConfig config) {
        super(config);
    }

    public DBCurveDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so repeating the call does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCURVE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TIME\" INTEGER," +
                "\"STEPS\" INTEGER," +
                "\"SWINGS\" INTEGER," +
                "\"ENERGY\" REAL);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCURVE\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBCurve entity) {
        // Cleared first because null fields are not bound below. Otherwise a reused statement
        // would carry over the last entity's value rather than NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, letting SQLite pick the AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(2, time);
        }

        Integer steps = entity.getSteps();
        if (steps != null) {
            stmt.bindLong(3, steps);
        }

        Integer swings = entity.getSwings();
        if (swings != null) {
            stmt.bindLong(4, swings);
        }

        Float energy = entity.getEnergy();
        if (energy != null) {
            // energy widens to double for binding and is read back with getFloat.
            stmt.bindDouble(5, energy);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Column 0 holds the key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DBCurve readEntity(Cursor cursor, int offset) {
        // Offset n maps to bind index n + 1; for example, time binds at 2 and is read at offset +
        // 1.
        return new DBCurve(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4)
        );
    }

    @Override
    protected void readEntity(Cursor cursor, DBCurve entity, int offset) {
        // Writes into an existing entity using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSteps(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSwings(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setEnergy(cursor.isNull(offset + 4) ? null : cursor.getFloat(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(DBCurve entity, long rowId) {
        // Stores the new row id on the entity so that later key-based updates and deletes reach
        // this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBCurve entity) {
        // Returns null for a null entity or one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
