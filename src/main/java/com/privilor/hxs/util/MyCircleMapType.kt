/*
 * Type token for the 1008 entries of load type 7: MyCircleBean in BaseInnerListBean inside
 * BaseMapBean.
 */
package com.privilor.hxs.util

import com.google.gson.reflect.TypeToken
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.MyCircleBean

class MyCircleMapType : TypeToken<BaseMapBean<BaseInnerListBean<MyCircleBean>>>()
