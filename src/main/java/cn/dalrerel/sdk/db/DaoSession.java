/*
 * Creates one instance of each of the five DAOs for a single session and exposes them as public
 * final fields. Each DAO gets its own copy of the master's DaoConfig with an identity scope of the
 * requested type, so cached entities are not shared between sessions. Each entity class is also
 * registered with its DAO so that the session's generic methods can find the DAO from an entity's
 * class.
 */
package cn.dalrerel.sdk.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per table for a session.
 */
public class DaoSession extends AbstractDaoSession {

    public final DBRawDataDao rawDataDao;
    public final DBBongBlockDao bongBlockDao;
    public final DBWaitingBlockDao waitingBlockDao;
    public final DBHeartDao heartDao;
    public final DBCurveDao curveDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Passing this gives the DAO a reference to its owning session.
        rawDataDao = new DBRawDataDao(config(daoConfigMap, DBRawDataDao.class, type), this);
        bongBlockDao = new DBBongBlockDao(config(daoConfigMap, DBBongBlockDao.class, type), this);
        waitingBlockDao = new DBWaitingBlockDao(config(daoConfigMap, DBWaitingBlockDao.class, type), this);
        heartDao = new DBHeartDao(config(daoConfigMap, DBHeartDao.class, type), this);
        curveDao = new DBCurveDao(config(daoConfigMap, DBCurveDao.class, type), this);
        // Without this registration, session-level calls given a DBRawData object would not find
        // its DAO.
        registerDao(DBRawData.class, rawDataDao);
        registerDao(DBBongBlock.class, bongBlockDao);
        registerDao(DBWaitingBlock.class, waitingBlockDao);
        registerDao(DBHeart.class, heartDao);
        registerDao(DBCurve.class, curveDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map,
                                    Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // The configs come from DaoMaster's registrations. If daoClass was never registered, get
        // returns null and clone throws a NullPointerException. Cloning keeps the identity scope
        // created below out of the shared map entry, so each session gets a separate cache.
        DaoConfig config = map.get(daoClass).clone();
        config.initIdentityScope(type);
        return config;
    }
}
