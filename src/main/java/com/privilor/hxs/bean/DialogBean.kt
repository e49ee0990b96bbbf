/*
 * DialogBean only nests ItemBean, whose four string fields all default to empty strings.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
class DialogBean {
    data class ItemBean(
            var ok: String = "",
            var cancel: String = "",
            var type: String = "",
            var content: String = ""
    )
}
