/*
 * Keeps jump configuration records in a local SQLite table, one row per JumpBean.JumpConfigBean,
 * and reads them back by type, by inProtocol or by extProtocol. On the way in, insert turns each
 * of the six string maps into JSON text with Gson; on the way out, readBean parses that text back
 * and leaves a map null when its column is empty. The table is created and dropped both through
 * the SQLiteOpenHelper callbacks and through upgrade, createTable and deleteTable. Most methods
 * lock on the helper instance, but getVersion and the three single-row lookups do not.
 */
package com.privilor.hxs.manger

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.privilor.hxs.bean.JumpBean
import com.privilor.hxs.intf.IJumpDBHelper
import com.privilor.hxs.util.Logger
import com.privilor.hxs.util.ValidationUtils

/**
 * The database file is opened lazily, on the first readableDatabase or writableDatabase access,
 * which is also when onCreate or onUpgrade runs.
 */
class JumpConfigDbHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION), IJumpDBHelper {

    companion object {
        private var DB_NAME = "JumpConfigDB.db"
        private var DB_VERSION = 1

        private var TABLE_NAME = "JumpConfig"
        private var ID_COLUMN = "_id"
        private var TYPE_COLUMN = "type"
        private var IN_PROTOCOL_COLUMN = "inProtocol"
        private var EXT_PROTOCOL_COLUMN = "extProtocol"
        private var PAGE_NAME_COLUMN = "pageName"

        private var PARAMS_COLUMN = "params"
        private var PARAMS_INT_COLUMN = "params_int"
        private var PARAMS_FLOAT_COLUMN = "params_float"
        private var PARAMS_LONG_COLUMN = "params_long"

        private var PARAMS_BOOLEAN_COLUMN = "params_boolean"

        /**
         * This string is the real column name in the table, spelled as it stands, so changing it
         * would stop existing databases from matching the schema.
         */
        private var NEED_LOGIN_COLUMN = "neadLogin"
        private var SUB_PAGE_NAME_COLUMN = "subPageName"
        private var SUB_PARAMS_COLUMN = "subParams"

        private var REMARKS_COLUMN = "remarks"

        /**
         * Every column except _id is TEXT, including needLogin and the JSON map columns. IF NOT
         * EXISTS lets createTable run again without error on a table that is already there.
         */
        private var CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
                ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                TYPE_COLUMN + " TEXT, " +
                IN_PROTOCOL_COLUMN + " TEXT, " +
                EXT_PROTOCOL_COLUMN + " TEXT, " +
                PAGE_NAME_COLUMN + " TEXT, " +
                PARAMS_COLUMN + " TEXT, " +
                PARAMS_INT_COLUMN + " TEXT, " +
                PARAMS_FLOAT_COLUMN + " TEXT, " +
                PARAMS_LONG_COLUMN + " TEXT, " +
                PARAMS_BOOLEAN_COLUMN + " TEXT, " +
                SUB_PAGE_NAME_COLUMN + " TEXT, " +
                SUB_PARAMS_COLUMN + " TEXT, " +
                NEED_LOGIN_COLUMN + " TEXT, " +
                REMARKS_COLUMN + " TEXT);"

        private var DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TABLE_NAME
        private var SELECT_ALL_SQL = "SELECT * FROM " + TABLE_NAME
        /**
         * The keyword is bound to the placeholder as a query argument and matched exactly.
         */
        private var SELECT_BY_TYPE_SQL = "SELECT * FROM " + TABLE_NAME + " WHERE " + TYPE_COLUMN + " = ?"
        private var SELECT_BY_IN_PROTOCOL_SQL = "SELECT * FROM " + TABLE_NAME + " WHERE " + IN_PROTOCOL_COLUMN + " = ?"
        private var SELECT_BY_EXT_PROTOCOL_SQL = "SELECT * FROM " + TABLE_NAME + " WHERE " + EXT_PROTOCOL_COLUMN + " = ?"
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created. A failure is
     * logged and swallowed, so the table can be missing while later queries still run against it.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        Logger.logDebug(CREATE_TABLE_SQL)
        if (null != db){
            try {
                db.execSQL(CREATE_TABLE_SQL)
            }catch (e: Exception){
                Logger.logDebug(e.toString())
            }

        }

    }

    /**
     * Dropping and recreating the table discards every stored row on a version change. DB_VERSION
     * only matters to helpers constructed after this in the same process.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL(DROP_TABLE_SQL)
        DB_VERSION = newVersion
        onCreate(db)
    }

    /**
     * 数据库升级
     */
    @Synchronized
    override fun upgrade() {
        // The drop must come first: because the create uses IF NOT EXISTS, creating first would do
        // nothing and the drop would then leave no table. The net effect is an empty table.
        deleteTable()
        createTable()
    }

    /**
     * Returns SQLite's user_version as text. Opening the database here can itself trigger onCreate
     * or onUpgrade.
     */
    override fun getVersion(): String? {
        val db = readableDatabase
        return db.version.toString()
    }

    @Synchronized
    override fun createTable() {
        val db = writableDatabase
        db.execSQL(CREATE_TABLE_SQL)
    }

    @Synchronized
    override fun deleteTable() {
        val db = writableDatabase
        db.execSQL(DROP_TABLE_SQL)
    }

    @Synchronized
    override fun clearCapacity(curDate: String, limit: Int) {

    }

    /**
     * Like deleteTable, this drops the whole table rather than deleting rows. Inserts and queries
     * therefore need createTable or upgrade to run first.
     */
    @Synchronized
    override fun clearTable() {
        val db = writableDatabase
        db.execSQL(DROP_TABLE_SQL)
    }

    @Synchronized
    override fun isExist(data: JumpBean.JumpConfigBean): Boolean {
        return false
    }

    /**
     * Holding the lock across the whole loop stops other synchronized calls from interleaving with
     * the batch. The lock is reentrant, so each insert can take it again. No transaction wraps the
     * batch, so rows added before a failure stay in the table.
     */
    override fun insertList(insertDatas: List<JumpBean.JumpConfigBean>) {
        synchronized(this) {
            for (item in insertDatas){
                insert(item)
            }
        }
    }

    @Synchronized
    override fun insert(insertData: JumpBean.JumpConfigBean) {
        val values = ContentValues()
        values.put(TYPE_COLUMN, insertData.type)
        values.put(IN_PROTOCOL_COLUMN, insertData.inProtocol)
        values.put(EXT_PROTOCOL_COLUMN, insertData.extProtocol)
        values.put(PAGE_NAME_COLUMN, insertData.pageName)
        values.put(NEED_LOGIN_COLUMN, insertData.needLogin)
        values.put(SUB_PAGE_NAME_COLUMN, insertData.subPageName)

        val gson = Gson()
        if (ValidationUtils.isNotEmpty(insertData.params)){
            // Each map is serialized with its token's type. For example, params {"id":"5"} is
            // stored as the text {"id":"5"}.
            val jsonString = gson.toJson(insertData.params, WriteParamsToken().getType())
            values.put(PARAMS_COLUMN, jsonString)
        }

        if (ValidationUtils.isNotEmpty(insertData.params_int)){
            val jsonString = gson.toJson(insertData.params_int, WriteParamsIntToken().getType())
            values.put(PARAMS_INT_COLUMN, jsonString)
        }

        if (ValidationUtils.isNotEmpty(insertData.params_float)){
            val jsonString = gson.toJson(insertData.params_float, WriteParamsFloatToken().getType())
            values.put(PARAMS_FLOAT_COLUMN, jsonString)
        }

        if (ValidationUtils.isNotEmpty(insertData.params_long)){
            val jsonString = gson.toJson(insertData.params_long, WriteParamsLongToken().getType())
            values.put(PARAMS_LONG_COLUMN, jsonString)
        }

        if (ValidationUtils.isNotEmpty(insertData.params_boolean)){
            val jsonString = gson.toJson(insertData.params_boolean, WriteParamsBooleanToken().getType())
            values.put(PARAMS_BOOLEAN_COLUMN, jsonString)
        }

        if (ValidationUtils.isNotEmpty(insertData.subParams)){
            val jsonString = gson.toJson(insertData.subParams, WriteSubParamsToken().getType())
            values.put(SUB_PARAMS_COLUMN, jsonString)
        }

        // Only SQLException is caught. SQLiteDatabase.insert reports most failures by returning -1
        // instead, and the returned row id is discarded here.
        try {
            val db = writableDatabase
            db.insert(TABLE_NAME, null, values)
        } catch (e: SQLException) {
            e.printStackTrace()
        }
    }

    @Synchronized
    override fun getQueryAll(): List<JumpBean.JumpConfigBean> {
        // Rows that readBean cannot read are left out of the result, not reported.
        val db = readableDatabase
        val cursor = db.rawQuery(SELECT_ALL_SQL, arrayOf())
        val data = readList(cursor)
        cursor.close()
        return data
    }

    /**
     * Relies on a freshly opened cursor positioned before the first row, so the first moveToNext
     * lands on row one.
     */
    private fun readList(cursor: Cursor): List<JumpBean.JumpConfigBean> {
        val data = ArrayList<JumpBean.JumpConfigBean>()
        while (cursor.moveToNext()){
            val item = readBean(cursor)
            if (null != item){
                data.add(item)
            }
        }
        return data
    }

    /**
     * When several rows share a type, only the first one returned by the query is used. When none
     * match, the result is null. The finally block closes the cursor on both paths.
     */
    override fun getQueryForType(keyword: String): JumpBean.JumpConfigBean? {
        val db = readableDatabase
        val cursor = db.rawQuery(SELECT_BY_TYPE_SQL, arrayOf(keyword))
        if (cursor != null) {
            return try {
                if (cursor.moveToFirst()) {
                    readBean(cursor)
                } else {
                    null
                }
            } finally {
                cursor.close()
            }
        }

        return null
    }

    /**
     * Works the same way as getQueryForType but matches on the inProtocol column.
     */
    override fun getQueryForIn(keyword: String): JumpBean.JumpConfigBean? {
        val db = readableDatabase
        val cursor = db.rawQuery(SELECT_BY_IN_PROTOCOL_SQL, arrayOf(keyword))
        if (cursor != null) {
            return try {
                if (cursor.moveToFirst()) {
                    readBean(cursor)
                } else {
                    null
                }
            } finally {
                cursor.close()
            }
        }

        return null
    }

    /**
     * Works the same way as getQueryForType but matches on the extProtocol column.
     */
    override fun getQueryForExt(keyword: String): JumpBean.JumpConfigBean? {
        val db = readableDatabase
        val cursor = db.rawQuery(SELECT_BY_EXT_PROTOCOL_SQL, arrayOf(keyword))
        if (cursor != null) {
            return try {
                if (cursor.moveToFirst()) {
                    readBean(cursor)
                } else {
                    null
                }
            } finally {
                cursor.close()
            }
        }

        return null
    }

    /**
     * Subclassing TypeToken keeps the Map<String, String> type argument available to Gson at
     * runtime despite erasure. All twelve tokens carry the same type, so even the int, float, long
     * and boolean maps are stored and read as string-to-string maps.
     */
    class ReadParamsToken : TypeToken<Map<String, String>>() {}
    class ReadParamsIntToken : TypeToken<Map<String, String>>() {}
    class ReadParamsFloatToken : TypeToken<Map<String, String>>() {}
    class ReadParamsLongToken : TypeToken<Map<String, String>>() {}
    class ReadParamsBooleanToken: TypeToken<Map<String, String>>() {}
    class ReadSubParamsToken : TypeToken<Map<String, String>>() {}

    class WriteParamsToken : TypeToken<Map<String, String>>() {}
    class WriteParamsIntToken : TypeToken<Map<String, String>>() {}
    class WriteParamsFloatToken : TypeToken<Map<String, String>>() {}
    class WriteParamsLongToken : TypeToken<Map<String, String>>() {}
    class WriteParamsBooleanToken: TypeToken<Map<String, String>>() {}
    class WriteSubParamsToken : TypeToken<Map<String, String>>() {}

    /**
     * 从查询结果中读取Bean
     * @param cursor 游标
     * @return Bean
     */
    private fun readBean(cursor: Cursor?): JumpBean.JumpConfigBean? {
        // If a column is missing, getColumnIndex returns -1 and getString throws. The catch then
        // turns this into a null result, which readList skips.
        cursor?.let {
            try {
                val type = it.getString(it.getColumnIndex(TYPE_COLUMN))
                val inProtocol = it.getString(it.getColumnIndex(IN_PROTOCOL_COLUMN))
                val extProtocol = it.getString(it.getColumnIndex(EXT_PROTOCOL_COLUMN))
                val pageName = it.getString(it.getColumnIndex(PAGE_NAME_COLUMN))
                val needLogin = it.getString(it.getColumnIndex(NEED_LOGIN_COLUMN))
                val subParams = it.getString(it.getColumnIndex(SUB_PARAMS_COLUMN))
                val subPageName = it.getString(it.getColumnIndex(SUB_PAGE_NAME_COLUMN))
                val params = it.getString(it.getColumnIndex(PARAMS_COLUMN))
                val paramsInt = it.getString(it.getColumnIndex(PARAMS_INT_COLUMN))
                val paramsFloat = it.getString(it.getColumnIndex(PARAMS_FLOAT_COLUMN))
                val paramsLong = it.getString(it.getColumnIndex(PARAMS_LONG_COLUMN))
                val paramsBoolean = it.getString(it.getColumnIndex(PARAMS_BOOLEAN_COLUMN))

                // These null values serve as the else branches below, so a NULL or empty JSON
                // column yields a null map rather than an empty one.
                val type2Map = null
                val type3Map = null
                val type4Map = null
                val type5Map = null
                val type6Map = null
                val type7Map = null
                val gson = Gson()

                // The arguments are passed positionally and must follow the JumpConfigBean
                // constructor order. Note that subPageName sits between the boolean map and
                // subParams, and needLogin comes last.
                return JumpBean.JumpConfigBean(type, inProtocol, extProtocol, pageName,
                        if (ValidationUtils.isNotEmpty(params)) gson.fromJson(params, ReadParamsToken().type) else type2Map,
                        if (ValidationUtils.isNotEmpty(paramsInt)) gson.fromJson(paramsInt, ReadParamsIntToken().type) else type3Map,
                        if (ValidationUtils.isNotEmpty(paramsFloat)) gson.fromJson(paramsFloat, ReadParamsFloatToken().type) else type4Map,
                        if (ValidationUtils.isNotEmpty(paramsLong)) gson.fromJson(paramsLong, ReadParamsLongToken().type) else type5Map,
                        if (ValidationUtils.isNotEmpty(paramsBoolean)) gson.fromJson(paramsBoolean, ReadParamsBooleanToken().type) else type6Map,
                        subPageName,
                        if (ValidationUtils.isNotEmpty(subParams)) gson.fromJson(subParams, ReadSubParamsToken().type) else type7Map,
                        needLogin)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        return null
    }
}
