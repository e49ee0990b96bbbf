/*
 * Passes the HomeTopBean parsed from the type 0 cache file to the Memory callback on the main
 * thread.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Consumer

class HomeTopConsumer(private val callback: AppMemoryCache.Memory) : Consumer<KotlinBean.HomeTopBean> {
	
	@Throws(Exception::class)
	override fun accept(data: KotlinBean.HomeTopBean) {
		deliver(data)
	}
	
	private fun deliver(data: KotlinBean.HomeTopBean) {
		callback.result(data)
		
	}
}
