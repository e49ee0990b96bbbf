/*
 * Lists the activities the user has joined, built on PagedListFragment. Each request passes the
 * cursor through IntParser.toInt to BaseApi.getUserActLog, and the id of the last row in a reply
 * becomes the cursor for the next page.
 */
package com.privilor.hxs.fragment

import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.bean.ActLogBean
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.IntParser
import io.reactivex.Observable

/**
 * 我的活动"已参加"：参加过的活动，按最后一条的 id 翻页。
 */
class MyActivitiesFragment : PagedListFragment<ActLogBean>() {

    override fun buildRequest(cursor: String?): Observable<*> =
            ApiClient.createDefault(activity).createService(BaseApi::class.java).getUserActLog(IntParser.toInt(cursor))

    override fun readPage(response: Any): Pair<List<ActLogBean>?, String?> {
        val rows = (response as BaseListBean<ActLogBean>).data
        return Pair(rows, rows?.lastOrNull()?.id)
    }

    /**
     * Rows with no banner show their images value instead.
     */
    override fun imageOf(item: ActLogBean): String? = item.banner ?: item.images
    override fun titleOf(item: ActLogBean): String? = item.title
    override fun descrOf(item: ActLogBean): String? = item.descr
    override fun linkOf(item: ActLogBean): String? = item.link
    override fun emptyMessage(): String = "暂无参加的活动"
}
