/*
 * Declares a table store for jump configuration entries, covering the table's lifecycle, inserts,
 * keyword lookups that may return null, a version string and trimming by date and a size limit.
 */
package com.privilor.hxs.intf

import com.privilor.hxs.bean.JumpBean

interface IJumpDBHelper {
    fun createTable()
    fun deleteTable()
    fun insert(insertData: JumpBean.JumpConfigBean)
    fun insertList(insertDatas: List<JumpBean.JumpConfigBean>)
    fun getVersion(): String?
    fun getQueryForIn(keyword: String): JumpBean.JumpConfigBean?
    fun getQueryForExt(keyword: String): JumpBean.JumpConfigBean?
    fun getQueryForType(keyword: String): JumpBean.JumpConfigBean?
    fun getQueryAll(): List<JumpBean.JumpConfigBean>?
    fun isExist(data: JumpBean.JumpConfigBean): Boolean
    fun upgrade()
    fun clearCapacity(curDate: String, limit: Int)
    fun clearTable()
}
