/*
 * Answers null when the type 5 cache file is empty or missing.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Action

class NoteDoneAction(private val callback: AppMemoryCache.Memory) : Action {
	
	@Throws(Exception::class)
	override fun run() {
		callback.result(null)
	}
}
