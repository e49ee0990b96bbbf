/*
 * Combines the three first-page responses into one list by prepending header rows to the diary
 * response. It builds a type-1008 row holding the my-circle response only when the user is logged
 * in, then a type-1009 row holding the recommended response, then an empty type-1007 row.
 */
package com.privilor.hxs.fragment

import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CircleInfoBean
import com.privilor.hxs.bean.MCircleBean
import com.privilor.hxs.bean.MyCircleBean
import com.privilor.hxs.manger.UserSession

import io.reactivex.functions.Function3

internal object CircleDataZipper : Function3<BaseMapBean<BaseInnerListBean<CircleInfoBean>>, BaseMapBean<BaseInnerListBean<MyCircleBean>>, BaseListBean<MCircleBean.CircleAdapterData>, BaseListBean<MCircleBean.CircleAdapterData>> {
    override fun apply(t1: BaseMapBean<BaseInnerListBean<CircleInfoBean>>, t2: BaseMapBean<BaseInnerListBean<MyCircleBean>>, t3: BaseListBean<MCircleBean.CircleAdapterData>): BaseListBean<MCircleBean.CircleAdapterData> {
        val data = arrayListOf<MCircleBean.CircleAdapterData>()
        val session = UserSession.getInstance()
        if (session.isLoggedIn()) {
            val data1 = MCircleBean.CircleAdapterData()
            data1.type = 1008
            data1.item = t2 // 我的圈子
            data.add(data1)
        }
        val data2 = MCircleBean.CircleAdapterData()
        data2.type = 1009
        data2.item = t1 // 推荐圈子
        data.add(data2)
        val data3 = MCircleBean.CircleAdapterData()
        data3.type = 1007
        data.add(data3)
        // Inserts the rows at index 0 of t3's list in place and returns t3 itself. A logged-out
        // user gets 2 prepended rows and a logged-in user gets 3.
        t3.data.addAll(0,data)
        return t3
    }
}
