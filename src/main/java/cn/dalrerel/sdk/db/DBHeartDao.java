/*
 * Maps DBHeart to the DBHEART table through greenDAO's AbstractDao. It creates and drops the
 * table, binds non-null fields into statements, and rebuilds entities from cursor rows. The four
 * columns keep one order across Properties, CREATE TABLE, bind indices 1 to 4 and cursor offsets 0
 * to 3.
 */
package cn.dalrerel.sdk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DBHEART".
 */
public class DBHeartDao extends AbstractDao<DBHeart, Long> {

    public static final String TABLENAME = "DBHEART";

    /**
     * Properties of entity DBHeart; usable in query builders.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Timestamp = new Property(1, Long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Heart = new Property(2, Short.class, "heart", false, "HEART");
        public final static Property Manual = new Property(3, Boolean.class, "manual", false, "MANUAL");
    }

    public DBHeartDao(DaoConfig config) {
        super(config);
    }

    public DBHeartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL gains IF NOT EXISTS, so creating a table that already
        // exists does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBHEART\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TIMESTAMP\" INTEGER," +
                "\"HEART\" INTEGER," +
                "\"MANUAL\" INTEGER);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHEART\"");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DBHeart entity) {
        // Needed because null fields are skipped below; without it, a reused statement would keep
        // the previous row's value instead of NULL.
        stmt.clearBindings();

        // With no id, slot 1 stays unbound and SQLite assigns the AUTOINCREMENT row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long timestamp = entity.getTimestamp();
        if (timestamp != null) {
            stmt.bindLong(2, timestamp);
        }

        Short heart = entity.getHeart();
        if (heart != null) {
            // The Short widens to long for binding; for example, a heart of 72 is stored as 72 and
            // read back with getShort.
            stmt.bindLong(3, heart);
        }

        Boolean manual = entity.getManual();
        if (manual != null) {
            // true becomes 1 and false becomes 0.
            stmt.bindLong(4, manual ? 1L : 0L);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DBHeart readEntity(Cursor cursor, int offset) {
        // Each offset is the bind index minus one; for example, heart binds at 3 and is read at
        // offset + 2.
        return new DBHeart(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0
        );
    }

    @Override
    protected void readEntity(Cursor cursor, DBHeart entity, int offset) {
        // Fills an existing entity using the same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimestamp(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setHeart(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2));
        entity.setManual(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(DBHeart entity, long rowId) {
        // Writes the new row id into the entity so that key-based updates and deletes find it.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DBHeart entity) {
        // Returns null for a null entity or one never inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
