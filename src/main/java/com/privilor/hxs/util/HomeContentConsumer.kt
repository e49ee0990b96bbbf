/*
 * Hands the HomeContentBean list built by load types 1 and 2, skipped entries already left out, to
 * the Memory callback.
 */
package com.privilor.hxs.util

import io.reactivex.functions.Consumer

class HomeContentConsumer(private val callback: AppMemoryCache.Memory) : Consumer<List<KotlinBean.HomeContentBean>> {
	
	@Throws(Exception::class)
	override fun accept(data: List<KotlinBean.HomeContentBean>) {
		deliver(data)
	}
	
	private fun deliver(data: List<KotlinBean.HomeContentBean>) {
		callback.result(data)
	}
}
