/*
 * Holds the wx_union_id, qq_open_id and alipay strings on top of BaseBean.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
data class ThirdAccountBean(val wx_union_id: String,
                            val qq_open_id: String,
                            val alipay: String) : BaseBean()
