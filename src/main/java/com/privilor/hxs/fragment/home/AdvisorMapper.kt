/*
 * Turns the adviser response into one flat row list for the adapter. The user's own adviser, if
 * present, is placed between two title rows, followed by the general list. The response code is
 * kept. Example: an own adviser plus 8 others gives 11 rows, enough that loadData does not treat
 * it as the last page.
 */
package com.privilor.hxs.fragment.home

import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.home.AdvisorBean
import io.reactivex.functions.Function

internal object AdvisorMapper : Function<BaseMapBean<AdvisorBean.Data>, BaseMapBean<List<AdvisorBean.AdvisorItem>>> {
    override fun apply(it: BaseMapBean<AdvisorBean.Data>): BaseMapBean<List<AdvisorBean.AdvisorItem>> {
        val list = mutableListOf<AdvisorBean.AdvisorItem>()
        val bean = BaseMapBean<List<AdvisorBean.AdvisorItem>>()
        // With null data the result still carries an empty list and the code, which loadData
        // handles as a short page.
        it.data?.let {
            it.myAdviser?.let {
                // title row (98) around the user's own adviser (99)
                list.add(AdvisorBean.AdvisorItem(itemType = 98))
                // The incoming object is retyped in place, so the adapter binds it with the
                // adviser holder.
                it.itemType = 99
                list.add(it)
                list.add(AdvisorBean.AdvisorItem(itemType = 98))
            }
            if (it.list.isNotEmpty()) {
                list.addAll(it.list)
            }
            // The page marker is copied only when the response carries data.
            bean.page_depend = it.page_depend
        }
        bean.data = list
        bean.code = it.code
        return bean
    }
}
