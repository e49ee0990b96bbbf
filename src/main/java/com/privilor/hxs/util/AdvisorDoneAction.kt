/*
 * Answers null when the type 4 advisor cache file is empty or missing.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Action

class AdvisorDoneAction(private val callback: AppMemoryCache.Memory) : Action {
	
	@Throws(Exception::class)
	override fun run() {
		callback.result(null)
	}
}
