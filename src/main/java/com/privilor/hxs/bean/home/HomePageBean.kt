/*
 * Holds the home page's sections as nullable lists on a BaseBean subclass; @Keep stops code
 * shrinking from removing or renaming its members.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep
import com.privilor.hxs.bean.ActHomeBean
import com.privilor.hxs.bean.AdBean
import com.privilor.hxs.bean.BaseBean
import com.privilor.hxs.bean.DiraryBean
import com.privilor.hxs.bean.HomeArticle
import com.privilor.hxs.bean.StoreCartBean
import com.privilor.hxs.bean.TagBean

/**
 * 描述:首页数据
 *
 */
@Keep
class HomePageBean : BaseBean() {
    var id: Int = 0
    var title = ""
    /**
     * Each list starts as null rather than empty, so readers must treat null as a missing section.
     */
    var showData: List<DiraryBean.Diary>? = null
    var caseData: List<CaseBean.Data>? = null
    /**
     * Shares CaseBean.Data with caseData, so both sections use one item shape.
     */
    var storyData: List<CaseBean.Data>? = null
    var adData: List<AdBean>? = null //获取首页广告
    var tagData: List<TagBean>? = null //获取首页标签
    var actData: List<ActHomeBean>? = null
    var articleData: List<HomeArticle.Art>? = null
    var goodsData: List<StoreCartBean>? = null //获取首页商品信息
}
