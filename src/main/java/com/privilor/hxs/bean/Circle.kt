/*
 * Wraps a nullable list of CommunityCircles, kept from shrinking by @Keep.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
data class Circle(var list: List<CommunityCircles>?)
