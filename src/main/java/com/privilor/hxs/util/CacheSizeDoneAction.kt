/*
 * Answers null when the size source completes, which only happens after an exception.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Action

class CacheSizeDoneAction(private val callback: AppMemoryCache.Memory) : Action {
	
	@Throws(Exception::class)
	override fun run() {
		callback.result(null)
	}
}
