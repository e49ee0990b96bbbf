/*
 * Callback through which RunShoeUtil and DeviceFoundCallback report the outcome of a connect.
 */
package com.privilor.runshoes.util

interface OnRunshoesConnectListener {
    fun onConnectedSuccess()

    fun onConnectedFail()
}
