/*
 * Adds up the byte lengths of the app_memory_ files in the app's files directory and emits the
 * total once without completing, e.g. 3000- and 2000-byte files emit 5000; if anything throws, it
 * completes with nothing emitted.
 */
package com.privilor.hxs.util

import com.landario.hj.enjoy.App
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object CacheSizeSource : ObservableOnSubscribe<Long> {
	override fun subscribe(it: ObservableEmitter<Long>) {
		try {
			var cache = 0L
			val fileDir = App.getInstance().filesDir
			if (fileDir.exists()) {
				if (fileDir.isDirectory) {
					for (file in fileDir.listFiles()) {
						val name = file.name
						if (name.startsWith("app_memory_")) {
							cache += file.length()
						}
					}
				}
			}
			it.onNext(cache)
			
		} catch (e: Exception) {
			e.printStackTrace()
			it.onComplete();
		}
	}
}
