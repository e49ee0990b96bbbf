/*
 * Pairs an optional DoyenIndex header with an optional DoyenInfo; either may be null.
 */
package com.privilor.hxs.bean.home

import android.support.annotation.Keep

@Keep
data class DoyenItem(
        var header: DoyenIndex? = null,
        var info: DoyenInfo? = null
)
