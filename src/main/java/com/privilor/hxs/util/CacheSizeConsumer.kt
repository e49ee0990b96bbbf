/*
 * Passes the formatted cache size string from loadCacheSize to the Memory callback.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Consumer

class CacheSizeConsumer(private val callback: AppMemoryCache.Memory) : Consumer<String> {
	
	@Throws(Exception::class)
	override fun accept(data: String) {
		deliver(data)
	}
	
	private fun deliver(data: String) {
		callback.result(data)
	}
}
