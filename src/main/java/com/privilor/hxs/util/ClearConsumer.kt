/*
 * Forwards the true that CacheFileCleaner emits after deleting to the clearCache callback.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Consumer

class ClearConsumer(private val callback: AppMemoryCache.Memory) : Consumer<Boolean> {
	
	@Throws(Exception::class)
	override fun accept(data: Boolean) {
		deliver(data)
	}
	
	private fun deliver(data: Boolean) {
		callback.result(data)
	}
}
