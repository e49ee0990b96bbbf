/*
 * Hands the CircleAdapterData list built by load type 7, with unlisted entry types already
 * dropped, to the Memory callback on the main thread.
 */
package com.privilor.hxs.util

import com.privilor.hxs.bean.MCircleBean
import io.reactivex.functions.Consumer

class CircleConsumer(private val callback: AppMemoryCache.Memory) : Consumer<List<MCircleBean.CircleAdapterData>> {
	
	@Throws(Exception::class)
	override fun accept(data: List<MCircleBean.CircleAdapterData>) {
		deliver(data)
	}
	
	private fun deliver(data: List<MCircleBean.CircleAdapterData>) {
		callback.result(data)
	}
}
