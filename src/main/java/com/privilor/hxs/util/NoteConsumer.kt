/*
 * Passes the note list parsed by load type 5 to the Memory callback on the main thread.
 */
package com.privilor.hxs.util

import com.privilor.hxs.bean.home.NoteBean
import io.reactivex.functions.Consumer

class NoteConsumer(private val callback: AppMemoryCache.Memory) : Consumer<List<NoteBean.Data>> {
	
	@Throws(Exception::class)
	override fun accept(data: List<NoteBean.Data>) {
		deliver(data)
	}
	
	private fun deliver(data: List<NoteBean.Data>) {
		callback.result(data)
		
	}
}
