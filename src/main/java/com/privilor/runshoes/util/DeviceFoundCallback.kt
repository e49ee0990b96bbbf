package com.privilor.runshoes.util

import android.app.Activity
import android.content.Context
import com.jalmerel.icomwellblesdk.BLEApi
import com.jalmerel.icomwellblesdk.entity.ICWDevice
import com.jalmerel.icomwellblesdk.listener.OnDeviceConnectionStateChangeListener
import com.jalmerel.icomwellblesdk.listener.OnDeviceFoundCallback
import com.privilor.hxs.util.ToastUtils

/**
 * Connects to deviceMac whichever device was reported. Each onDeviceFound call issues another
 * connect.
 */
class DeviceFoundCallback(private val context: Context, private val deviceMac: String?, private val activity: Activity?,
                          private val showToast: Boolean, private val listener: OnRunshoesConnectListener?) : OnDeviceFoundCallback {
    override fun onDeviceFound(icwDevice: ICWDevice) {
        BLEApi.getInstance(context).connectDevice(deviceMac, object : OnDeviceConnectionStateChangeListener {
            override fun onDeviceConnectionStateChanged(state: Int) {
                // Scanning stops on every state change, failures included.
                BLEApi.getInstance(context).stopSearchDevice(ConnectSearchStopCallback)

                when (state) {
                    // connected
                    1000 -> {
                        // With a null activity nothing here runs: flags stay unchanged and the
                        // listener is never called.
                        activity?.runOnUiThread {
                            // The time sync is sent before the flags are set.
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
