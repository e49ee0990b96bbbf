/*
 * Receives the result of syncTime's clock update: success is logged at debug level and failure
 * codes are ignored.
 */
package com.privilor.runshoes.util

import com.jalmerel.icomwellblesdk.listener.CommandListener
import com.privilor.hxs.util.Logger

class SyncTimeCallback : CommandListener.onSetTimeCallback {
    override fun onSuccess() {
        Logger.logDebug("同步时间成功")
    }

    override fun onFail(errorCode: Int) {

    }
}
