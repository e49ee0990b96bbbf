/*
 * Passes the single DoyenItem parsed by load type 3 to the Memory callback on the main thread.
 */
package com.privilor.hxs.util

import com.privilor.hxs.bean.home.DoyenItem
import io.reactivex.functions.Consumer

class DoyenConsumer(private val callback: AppMemoryCache.Memory) : Consumer<DoyenItem> {
	
	@Throws(Exception::class)
	override fun accept(data: DoyenItem) {
		deliver(data)
	}
	
	private fun deliver(data: DoyenItem) {
		callback.result(data)
	}
}
