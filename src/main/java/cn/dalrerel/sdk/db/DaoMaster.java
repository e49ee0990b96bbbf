/*
 * Ties the five table DAOs to one SQLiteDatabase at schema version 1. The OpenHelper subclasses
 * create the tables when the database file is first opened. The DaoMaster constructor registers
 * each DAO class so that greenDAO builds a DaoConfig for it. Each newSession call then passes
 * those configs to a fresh DaoSession. The same five DAOs appear in createAllTables,
 * dropAllTables, the constructor and DaoSession, so adding a table means adding it in all four
 * places.
 */
package cn.dalrerel.sdk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of the band database: knows its DAOs and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper. Raising it makes Android call onUpgrade on existing databases,
     * which in DevOpenHelper deletes all stored data.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Creates the tables of every DAO.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The tables have no foreign keys between them in the SQL shown, so the order of creation
        // is not constrained by references.
        DBRawDataDao.createTable(db, ifNotExists);
        DBBongBlockDao.createTable(db, ifNotExists);
        DBWaitingBlockDao.createTable(db, ifNotExists);
        DBHeartDao.createTable(db, ifNotExists);
        DBCurveDao.createTable(db, ifNotExists);
    }

    /**
     * Drops the tables of every DAO.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DBRawDataDao.dropTable(db, ifExists);
        DBBongBlockDao.dropTable(db, ifExists);
        DBWaitingBlockDao.dropTable(db, ifExists);
        DBHeartDao.dropTable(db, ifExists);
        DBCurveDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because it implements onCreate but not onUpgrade. A concrete subclass decides how
     * an older schema is migrated.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is used because onCreate runs only on a new database, where no table exists
            // yet.
            createAllTables(db, false);
        }
    }

    /**
     * For development: drops all tables on an upgrade.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, null);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every row in all five tables is lost here. IF EXISTS keeps the drop from failing
            // when a table is missing.
            dropAllTables(db, true);
            // Recreates the empty tables at the new schema.
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // The database and version are stored by AbstractDaoMaster, which newSession reads as db
        // and daoConfigMap.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBRawDataDao.class);
        registerDaoClass(DBBongBlockDao.class);
        registerDaoClass(DBWaitingBlockDao.class);
        registerDaoClass(DBHeartDao.class);
        registerDaoClass(DBCurveDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope: within one session, loading the same key returns the same object
        // instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
