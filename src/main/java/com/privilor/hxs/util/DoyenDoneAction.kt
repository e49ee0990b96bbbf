/*
 * Answers null when the type 3 cache file is empty or missing.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Action

class DoyenDoneAction(private val callback: AppMemoryCache.Memory) : Action {
	
	@Throws(Exception::class)
	override fun run() {
		callback.result(null)
	}
}
