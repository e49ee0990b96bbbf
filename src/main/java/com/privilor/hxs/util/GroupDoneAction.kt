/*
 * Answers null when the type 8 group cache file is empty or missing.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Action

class GroupDoneAction(private val callback: AppMemoryCache.Memory) : Action {
	
	@Throws(Exception::class)
	override fun run() {
		callback.result(null)
	}
}
