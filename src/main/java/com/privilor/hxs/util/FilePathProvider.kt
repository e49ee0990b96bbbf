/*
 * Lazy initializer for AppMemoryCache.filePath: the files directory plus the /app_memory_ prefix.
 */
package com.privilor.hxs.util

import com.landario.hj.enjoy.App

object FilePathProvider : () -> String {
	
	override fun invoke(): String = App.getInstance().filesDir.toString() + "/app_memory_"
	
}
