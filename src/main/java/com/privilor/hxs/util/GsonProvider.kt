/*
 * Lazy initializer giving each AppMemoryCache its own default Gson instance.
 */
package com.privilor.hxs.util

import com.google.gson.Gson

object GsonProvider : () -> Gson {
	
	override fun invoke(): Gson = Gson()
	
}
