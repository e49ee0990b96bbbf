/*
 * Answers false when CacheFileCleaner completes, which it only does after an exception.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Action

class ClearDoneAction(private val callback: AppMemoryCache.Memory) : Action {
	
	@Throws(Exception::class)
	override fun run() {
		callback.result(false)
	}
}
