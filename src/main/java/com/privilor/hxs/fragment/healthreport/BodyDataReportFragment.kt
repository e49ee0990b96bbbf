/*
 * Lists the user's body-data reports, built on PagedListFragment. It asks SlimApi.getReportList
 * for the rows after a numeric last id and takes the last row's id as the next cursor. Each row
 * shows the weight with a kg suffix and the creation time, has no picture, and opens
 * BodyReportShowActivity for that report instead of a link.
 */
package com.privilor.hxs.fragment.healthreport

import android.view.View
import com.privilor.hxs.activity.BodyReportShowActivity
import com.privilor.hxs.api.SlimApi
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BodyReportBeanData
import com.privilor.hxs.fragment.PagedListFragment
import com.privilor.hxs.network.ApiClient
import com.privilor.hxs.util.IntParser
import io.reactivex.Observable

/**
 * 健康报告"身体数据"：称重报告，新的在前，按最后一条的 id 翻页；点开一份报告。
 */
class BodyDataReportFragment : PagedListFragment<BodyReportBeanData>() {

    override fun buildRequest(cursor: String?): Observable<*> =
            ApiClient.createAlternate(activity).createService(SlimApi::class.java).getReportList(IntParser.toInt(cursor))

    override fun readPage(response: Any): Pair<List<BodyReportBeanData>?, String?> {
        val rows = (response as BaseListBean<BodyReportBeanData>).data
        return Pair(rows, rows?.lastOrNull()?.id)
    }

    override fun imageOf(item: BodyReportBeanData): String? = null
    /**
     * A weight of 62.5 shows as 62.5kg.
     */
    override fun titleOf(item: BodyReportBeanData): String? = item.weight + "kg"
    override fun descrOf(item: BodyReportBeanData): String? = item.create_time
    override fun emptyMessage(): String = "暂无身体数据"

    override fun onItemClick(view: View, item: BodyReportBeanData) {
        startActivity(BodyReportShowActivity.getIntent(view.context, item.id, true))
    }
}
