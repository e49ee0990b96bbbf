/*
 * Wraps a nullable list of CommunityTags, so callers must handle null.
 */
package com.privilor.hxs.bean

import android.support.annotation.Keep

@Keep
data class Tag(var list: List<CommunityTags>?)
