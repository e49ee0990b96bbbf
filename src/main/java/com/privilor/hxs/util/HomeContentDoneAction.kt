/*
 * Answers null when a type 1 or type 2 cache file is empty or missing.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Action

class HomeContentDoneAction(private val callback: AppMemoryCache.Memory) : Action {
	
	@Throws(Exception::class)
	override fun run() {
		callback.result(null)
	}
}
