/*
 * Merges a hot-tag response into a content response, adding the tags as one row of type 1006 at
 * position 1 of the content rows.
 */
package com.privilor.hxs.fragment.viewpager

import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.util.KotlinBean
import io.reactivex.functions.BiFunction

/**
 * 将热门话题插入到首页内容列表的第二位
 */
internal class TagHomeZipper(private val list: MutableList<KotlinBean.HomeContentBean>) : BiFunction<BaseMapBean<KotlinBean.HotTagBean>, BaseMapBean<KotlinBean.HomeContentBase>, BaseMapBean<KotlinBean.HomeContentBase>> {

    override fun apply(t1: BaseMapBean<KotlinBean.HotTagBean>, t2: BaseMapBean<KotlinBean.HomeContentBase>): BaseMapBean<KotlinBean.HomeContentBase> {


        // With missing or empty content, t2 comes back unchanged and the tags are dropped.
        if (t2.data != null && !t2.data.list.isEmpty()) {

            list.addAll(t2.data.list)
            // Index 1 needs at least one row, which the check above ensures; with a single row the
            // tags go last.
            if (t1.data != null) list.add(1, KotlinBean.HomeContentBean(t1.data.list, 1006))
            t2.data.list = list
        }

        return t2
    }
}
