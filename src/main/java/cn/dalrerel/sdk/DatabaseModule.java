/*
 * Holds one process-wide greenDAO session for the SDK's local database and hands out its DAOs.
 * init must run before anything else: it opens or creates "bongDb", creates five tables when
 * absent, and then publishes the session. Until then, every getter throws IllegalStateException.
 */
package cn.dalrerel.sdk;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import cn.dalrerel.sdk.db.DBBongBlockDao;
import cn.dalrerel.sdk.db.DBCurveDao;
import cn.dalrerel.sdk.db.DBHeartDao;
import cn.dalrerel.sdk.db.DBRawDataDao;
import cn.dalrerel.sdk.db.DBWaitingBlockDao;
import cn.dalrerel.sdk.db.DaoMaster;
import cn.dalrerel.sdk.db.DaoSession;

import de.greenrobot.dao.identityscope.IdentityScopeType;

public final class DatabaseModule {
  private static DaoSession daoSession;

  /**
   * 初始化数据库.
   */
  public static synchronized void init(final Application app) {
    // Repeat calls return early, so only the first Application opens the database; synchronized
    // stops two threads from both opening it.
    if (daoSession != null) {
      return;
    }
    new DatabaseModule();
    SQLiteDatabase db = new DaoMaster.DevOpenHelper(app, "bongDb").getWritableDatabase();
    // With session identity scope, greenDAO caches loaded entities per session, so loading the
    // same row twice returns the same object.
    DaoSession session = new DaoMaster(db).newSession(IdentityScopeType.Session);
    // Passing true makes each create conditional, so existing tables and their rows survive every
    // launch.
    DBRawDataDao.createTable(session.getDatabase(), true);
    DBBongBlockDao.createTable(session.getDatabase(), true);
    DBWaitingBlockDao.createTable(session.getDatabase(), true);
    DBHeartDao.createTable(session.getDatabase(),true);
    DBCurveDao.createTable(session.getDatabase(),true);
    // The session is assigned only after all tables exist, so a getter never hands out a DAO for a
    // missing table.
    daoSession = session;
    SdkLog.d("DatabaseModule", "init database module ");
  }

  public static DBBongBlockDao getBongBlockDao() {
    // All five getters share this guard against use before init.
    if (daoSession == null) {
      throw new IllegalStateException("Database module not init");
    }
    return daoSession.bongBlockDao;
  }

  public static DBRawDataDao getRawDataDao() {
    if (daoSession == null) {
      throw new IllegalStateException("Database module not init");
    }
    return daoSession.rawDataDao;
  }

  public static DBWaitingBlockDao getWaitingBlockDao() {
    if (daoSession == null) {
      throw new IllegalStateException("Database module not init");
    }
    return daoSession.waitingBlockDao;
  }

  public static DBHeartDao getHeartDao(){
    if (daoSession == null) {
      throw new IllegalStateException("Database module not init");
    }
    return daoSession.heartDao;
  }

  public static DBCurveDao getCurveDao(){
    if (daoSession == null) {
      throw new IllegalStateException("Database module not init");
    }
    return daoSession.curveDao;
  }
}
