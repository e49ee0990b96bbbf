/*
 * Answers null when the type 7 cache file is empty or missing.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Action

class CircleDoneAction(private val callback: AppMemoryCache.Memory) : Action {
	
	@Throws(Exception::class)
	override fun run() {
		callback.result(null)
	}
}
