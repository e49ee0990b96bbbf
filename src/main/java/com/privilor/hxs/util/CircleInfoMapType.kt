/*
 * Type token for the 1009 entries of load type 7: CircleInfoBean in BaseInnerListBean inside
 * BaseMapBean.
 */
package com.privilor.hxs.util

import com.google.gson.reflect.TypeToken
import com.privilor.hxs.bean.BaseInnerListBean
import com.privilor.hxs.bean.BaseMapBean
import com.privilor.hxs.bean.CircleInfoBean

class CircleInfoMapType : TypeToken<BaseMapBean<BaseInnerListBean<CircleInfoBean>>>()
