/*
 * Holds one sign-in lesson entry; all three fields default to an empty string, not null.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep
import com.privilor.hxs.bean.BaseBean

/**
 * 描述:签到课内容
 *
 */
@Keep
class HomeSignInBean : BaseBean() {
    var id: String = ""
    var content: String = ""
    var sort: String = ""
}
