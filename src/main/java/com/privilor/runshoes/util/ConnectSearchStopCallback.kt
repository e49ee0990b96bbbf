/*
 * Stop-search callback passed to stopSearchDevice whenever DeviceFoundCallback gets a connection
 * state; the result is ignored.
 */
package com.privilor.runshoes.util

import com.jalmerel.icomwellblesdk.listener.CommandListener

object ConnectSearchStopCallback : CommandListener.onStopSearchDeviceCallback {


    override fun onSuccess(result: Boolean) {

    }
}
