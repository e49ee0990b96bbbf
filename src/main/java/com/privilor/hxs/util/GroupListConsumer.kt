/*
 * Passes the group list parsed by load type 8 to the Memory callback on the main thread.
 */
package com.privilor.hxs.util

import com.privilor.hxs.bean.IMBean
import io.reactivex.functions.Consumer

class GroupListConsumer(private val callback: AppMemoryCache.Memory) : Consumer<List<IMBean.Group>> {
	
	@Throws(Exception::class)
	override fun accept(data: List<IMBean.Group>) {
		deliver(data)
	}
	
	private fun deliver(data: List<IMBean.Group>) {
		callback.result(data)
	}
}
