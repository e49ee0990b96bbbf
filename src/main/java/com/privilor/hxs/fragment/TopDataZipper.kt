/*
 * Merges the two home header responses into one. The label list becomes labelList, and the
 * community ad, circle and tag lists are copied into mutable lists next to the favorites. The
 * result takes the community response's code, and the label response's code is dropped.
 */
package com.privilor.hxs.fragment

import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CommunityTopBean
import com.privilor.hxs.util.KotlinBean

import io.reactivex.functions.BiFunction

object TopDataZipper : BiFunction<BaseListBean<KotlinBean.HomeLabel>, BaseMapBean<CommunityTopBean>, BaseMapBean<KotlinBean.HomeTopBean>> {
    override fun apply(t1: BaseListBean<KotlinBean.HomeLabel>, t2: BaseMapBean<CommunityTopBean>): BaseMapBean<KotlinBean.HomeTopBean> {
        return combine(t1, t2)
    }

    private fun combine(t1: BaseListBean<KotlinBean.HomeLabel>, t2: BaseMapBean<CommunityTopBean>): BaseMapBean<KotlinBean.HomeTopBean> {
        val data: KotlinBean.HomeTopBean = KotlinBean.HomeTopBean(t2.data.topAd?.list?.toMutableList(), t2.data.circle?.list?.toMutableList(),
                t2.data.tag?.list?.toMutableList(), t1.data, t2.data.favorite)
        val result: BaseMapBean<KotlinBean.HomeTopBean> = BaseMapBean()
        result.code = t2.code
        result.data = data
        return result
    }
}
