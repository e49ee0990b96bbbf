/*
 * Wraps a single nullable letter link in a kept holder class.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

/**
 * Desc: 信件
 */
@Keep
class LetterBean{

    /**
     * Defaulting href to null lets Letter be built without arguments.
     */
    data class Letter(var href: String? = null)
}
