/*
 * Stop-search callback used when starting a search fails; its result is ignored.
 */
package com.privilor.runshoes.util

import com.jalmerel.icomwellblesdk.listener.CommandListener

object SearchStopCallback : CommandListener.onStopSearchDeviceCallback {

    override fun onSuccess(result: Boolean) {

    }
}
