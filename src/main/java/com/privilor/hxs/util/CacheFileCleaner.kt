/*
 * Tries to delete each file in the app's files directory whose name starts with app_memory_, then
 * emits true without completing; if anything throws, it completes with nothing emitted, which
 * clearCache reports as false.
 */
package com.privilor.hxs.util

import com.landario.hj.enjoy.App
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

object CacheFileCleaner : ObservableOnSubscribe<Boolean> {
	override fun subscribe(it: ObservableEmitter<Boolean>) {
		try {
			val fileDir = App.getInstance().filesDir
			if (fileDir.exists()) {
				if (fileDir.isDirectory) {
					for (file in fileDir.listFiles()) {
						val name = file.name
						if (name.startsWith("app_memory_")) {
							file.delete()
						}
					}
				}
			}
			it.onNext(true)
			
		} catch (e: Exception) {
			e.printStackTrace()
			it.onComplete();
		}
	}
}
