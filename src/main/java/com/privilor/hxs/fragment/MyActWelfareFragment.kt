/*
 * Pages through the user's award log for PagedListFragment: each request passes the previous
 * page's last row id as cursor, and rows show image, name, description and link.
 */
package com.privilor.hxs.fragment

import com.privilor.hxs.api.BaseApi
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.WelfareBean
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.IntParser
import io.reactivex.Observable

/**
 * 我的活动"我的福利"：活动中得到的礼物，按最后一条的 id 翻页。
 */
class MyActWelfareFragment : PagedListFragment<WelfareBean>() {

    override fun buildRequest(cursor: String?): Observable<*> =
            ApiClient.createDefault(activity).createService(BaseApi::class.java).getUserAwardLog(IntParser.toInt(cursor))

    override fun readPage(response: Any): Pair<List<WelfareBean>?, String?> {
        val rows = (response as BaseListBean<WelfareBean>).data
        // The next cursor is the id of the last row; an empty or missing page gives null.
        return Pair(rows, rows?.lastOrNull()?.id)
    }

    override fun imageOf(item: WelfareBean): String? = item.image
    override fun titleOf(item: WelfareBean): String? = item.name
    override fun descrOf(item: WelfareBean): String? = item.descr
    override fun linkOf(item: WelfareBean): String? = item.link
    override fun emptyMessage(): String = "暂无福利"
}
