/*
 * Shows the user's saved items of one collection type, built on PagedListFragment; each subclass
 * fixes the type through the constructor. Requests go to CommunityApi.getUserCollectionList with
 * the type and the cursor, where a null cursor is sent as an empty string. The reply's page_depend
 * value is handed back as the next cursor. Only the dynamic-post subclass changes what a tap does;
 * the other types keep linkOf's null default, so a tap opens nothing.
 */
package com.privilor.hxs.fragment

import android.view.View
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32
import com.privilor.hxs.api.CommunityApi
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CollectInfoBean
import com.privilor.hxs.conf.LimitConfig
import com.privilor.hxs.network.ApiClient
import io.reactivex.Observable

/**
 * 我的收藏的一页：一种收藏类型（CollectInfoBean.type）的收藏，按 page_depend 翻页。
 */
abstract class MyCollectListFragment(private val collectType: Int) : PagedListFragment<CollectInfoBean>() {

    override fun buildRequest(cursor: String?): Observable<*> =
            ApiClient.createTenth(activity).createService(CommunityApi::class.java).getUserCollectionList(collectType, cursor ?: "")

    override fun readPage(response: Any): Pair<List<CollectInfoBean>?, String?> {
        val page = (response as BaseMapBean<BaseInnerListBean<CollectInfoBean>>).data
        return Pair(page?.list, page?.page_depend)
    }

    override fun imageOf(item: CollectInfoBean): String? = item.collection_image
    override fun titleOf(item: CollectInfoBean): String? = item.collection_title
    override fun descrOf(item: CollectInfoBean): String? = item.collection_descr
    override fun emptyMessage(): String = "暂无收藏"
}

/** 资讯（文章收藏，type 1） */
class MyCollectInfoFragment : MyCollectListFragment(1)

/** 课程 */
class MyCollectSportCourseFragment : MyCollectListFragment(4)

/** 动态（动态收藏，LimitConfig.TYPE_DYNAMIC）: a row opens the collected post's page */
class MyCollectDynamicFragment : MyCollectListFragment(LimitConfig.TYPE_DYNAMIC) {
    override fun onItemClick(view: View, item: CollectInfoBean) {
        // data_id identifies the collected post that is opened.
        view.context.startActivity(DynamicDetailActivity32.getIntent(view.context, item.data_id))
    }
}
