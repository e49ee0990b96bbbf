/*
 * Hands the case list parsed by load type 6 to the Memory callback on the main thread.
 */
package com.privilor.hxs.util

import com.privilor.hxs.bean.home.CaseBean
import io.reactivex.functions.Consumer

class CaseConsumer(private val callback: AppMemoryCache.Memory) : Consumer<List<CaseBean.Data>> {
	
	@Throws(Exception::class)
	override fun accept(data: List<CaseBean.Data>) {
		deliver(data)
	}
	
	private fun deliver(data: List<CaseBean.Data>) {
		callback.result(data)
	}
}
