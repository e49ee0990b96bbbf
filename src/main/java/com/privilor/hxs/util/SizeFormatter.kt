/*
 * Whole kilobytes by integer division: 5000 bytes gives 4KB, and anything under 1024 bytes gives
 * the no-cache text.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Function

object SizeFormatter : Function<Long, String> {
	override fun apply(it: Long): String {
		val k = it / 1024
		return if (k != 0L) "${k}KB" else "暂无缓存"
	}
}
