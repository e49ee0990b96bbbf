/*
 * Hands the advisor list parsed by AppMemoryCache.load type 4 to the Memory callback, on the main
 * thread and unchanged.
 */
package com.privilor.hxs.util

import com.privilor.hxs.bean.home.AdvisorBean
import io.reactivex.functions.Consumer

class AdvisorConsumer(private val callback: AppMemoryCache.Memory) : Consumer<List<AdvisorBean.AdvisorItem>> {
	
	@Throws(Exception::class)
	override fun accept(data: List<AdvisorBean.AdvisorItem>) {
		deliver(data)
	}
	
	private fun deliver(data: List<AdvisorBean.AdvisorItem>) {
		callback.result(data)
		
	}
}
