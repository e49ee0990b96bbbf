/*
 * Turns a device-found event from a BLE search into one connect call, then maps the reported
 * connection state onto RunShoeUtil's flags, an optional toast and the listener. The search is
 * stopped on every state change, the flag updates and listener call are posted to the activity's
 * UI thread, and a failure state lets the callback issue a connect again.
 */
package com.privilor.runshoes.util

import android.app.Activity
import android.content.Context
import com.jalmerel.icomwellblesdk.BLEApi
import com.jalmerel.icomwellblesdk.entity.ICWDevice
import com.jalmerel.icomwellblesdk.listener.OnDeviceConnectionStateChangeListener
import com.jalmerel.icomwellblesdk.listener.OnDeviceFoundCallback
import com.privilor.hxs.util.ToastUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Connects to deviceMac whichever device was reported. Only one connect is issued until a
 * connection attempt fails or the device disconnects.
 */
class DeviceFoundCallback(private val context: Context, private val deviceMac: String?, private val activity: Activity?,
                          private val showToast: Boolean, private val listener: OnRunshoesConnectListener?) : OnDeviceFoundCallback {
    private val connectRequested = AtomicBoolean(false)

    override fun onDeviceFound(icwDevice: ICWDevice) {
        // Only the caller that flips the flag from false to true connects, so repeated or
        // concurrent found events issue a single connect.
        if (!connectRequested.compareAndSet(false, true)) return
        BLEApi.getInstance(context).connectDevice(deviceMac, object : OnDeviceConnectionStateChangeListener {
            override fun onDeviceConnectionStateChanged(state: Int) {
                // Runs for every state, failures included, so the scan ends as soon as any result
                // arrives.
                BLEApi.getInstance(context).stopSearchDevice(ConnectSearchStopCallback)

                // Any state other than 1000 or 1001 is handled as a failure.
                when (state) {
                    // connected
                    1000 -> {
                        // With a null activity nothing is posted: no flags change, no time sync
                        // runs and the listener is never called.
                        activity?.runOnUiThread {
                            RunShoeUtil.syncTime(context)
                            RunShoeUtil.setConnected(true)
                            RunShoeUtil.setDfuMode(false)

                            if (showToast) {
                                ToastUtils.showAppToastIfNotEmpty("连接成功")
                            }

                            listener?.onConnectedSuccess()
                        }
                    }
                    // connected in DFU mode
                    1001 -> {
                        activity?.runOnUiThread {
                            RunShoeUtil.syncTime(context)
                            RunShoeUtil.setConnected(true)
                            RunShoeUtil.setDfuMode(true)

                            if (showToast) {
                                ToastUtils.showAppToastIfNotEmpty("连接成功，设备处于DFU模式")
                            }

                            listener?.onConnectedSuccess()
                        }
                    }
                    else -> {
                        // Cleared before posting, so a later onDeviceFound on this same callback
                        // can connect again.
                        connectRequested.set(false)
                        activity?.runOnUiThread {
                            RunShoeUtil.setConnected(false)
                            RunShoeUtil.setDfuMode(false)


                            if (showToast) {
                                ToastUtils.showAppToastIfNotEmpty("连接失败")
                            }

                            listener?.onConnectedFail()
                        }
                    }
                }
            }
        })
    }
}
