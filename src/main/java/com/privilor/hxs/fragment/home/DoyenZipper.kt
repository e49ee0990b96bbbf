/*
 * Merges the two home responses into one BaseMapBean<DoyenItem> by pairing their data fields.
 */
package com.privilor.hxs.fragment.home

import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.home.DoyenIndex
import com.privilor.hxs.bean.home.DoyenInfo
import com.privilor.hxs.bean.home.DoyenItem

import io.reactivex.functions.BiFunction

object DoyenZipper : BiFunction<BaseMapBean<DoyenIndex>, BaseMapBean<DoyenInfo>, BaseMapBean<DoyenItem>> {
    override fun apply(t1: BaseMapBean<DoyenIndex>, t2: BaseMapBean<DoyenInfo>): BaseMapBean<DoyenItem> {
        return combine(t1, t2)
    }

    private fun combine(t1: BaseMapBean<DoyenIndex>, t2: BaseMapBean<DoyenInfo>): BaseMapBean<DoyenItem> {
        val model = BaseMapBean<DoyenItem>()
        // Either data field may be null; both are passed on as they are.
        val item = DoyenItem(t1.data, t2.data)
        // The status code comes from the second response only; the code of the first response is
        // dropped.
        model.code = t2.code
        model.data = item
        return model
    }

}
