/*
 * Keeps process-wide connected and DFU flags and starts connections to the bound running shoes.
 * connectBoundShoes reads the bound MAC from AppDataManger and passes it to connectToDevice, which
 * starts a BLE search with a DeviceFoundCallback; that callback later sets the flags, syncs the
 * device clock and notifies the listener.
 */
package com.privilor.runshoes.util

import android.app.Activity
import android.content.Context
import com.jalmerel.icomwellblesdk.BLEApi
import com.privilor.hxs.base.BaseActivity
import com.privilor.hxs.bean.DataBean
import com.privilor.hxs.manger.AppDataManger
import com.privilor.hxs.util.StringUtils2
import com.privilor.hxs.util.ToastUtils
import com.privilor.runshoes.hardware.HardwareConfigLoader
import java.util.Date

object RunShoeUtil {

    /**
     * Written by DeviceFoundCallback on the UI thread; read through isConnected.
     */
    private var connected = false

    private var dfuMode = false


    fun setConnected(connected1: Boolean) {
        connected = connected1
    }

    val isConnected:Boolean
        get() = connected

    fun setDfuMode(dfuMode1: Boolean) {
        dfuMode = dfuMode1
    }

    /**
     * When no hardware info is cached, a config load is started but this call still returns false,
     * since the local value stays null.
     */
    fun isShoesBound(activity: BaseActivity): Boolean {
        val userSession = AppDataManger.getInstance()
        val hardwareInfo: DataBean.Hardware? = userSession.hardwareInfo
        if (hardwareInfo == null) {
            HardwareConfigLoader().loadHardwareConfig(activity, false)
        }
        return if (hardwareInfo?.runningShoes != null) {
            // A MAC of "-1" counts as not bound, as does a blank one.
            if ("-1" != hardwareInfo.runningShoes?.shoesMac) {
                StringUtils2.isNotBlank(hardwareInfo.runningShoes?.shoesMac)
            } else false

        } else false
    }

    @JvmStatic
    fun isConnectedTo(context: Context): Boolean {
        return isConnected
    }

    fun connectToDevice(context: Context, deviceMac: String?, showToast: Boolean, listener: OnRunshoesConnectListener?) {
        // The context must be an Activity, otherwise this cast throws before any check runs.
        val activity = context as Activity
        if (StringUtils2.isBlank(deviceMac)) {
            ToastUtils.showAppToastIfNotEmpty("您暂未绑定智能跑鞋")
            listener?.onConnectedFail()
            return
        }

        // When the search cannot start, the search is stopped and failure is reported at once; on
        // success the result arrives later through DeviceFoundCallback.
        if(!BLEApi.getInstance(context).startSearchDevice(DeviceFoundCallback(context, deviceMac, activity, showToast, listener))){
            BLEApi.getInstance(context).stopSearchDevice(SearchStopCallback)
            if (showToast) {
                ToastUtils.showAppToastIfNotEmpty("连接失败")
            }
            listener?.onConnectedFail()
        }
    }

    fun connectBoundShoes(context: Context, listener: OnRunshoesConnectListener?) {
        val userSession = AppDataManger.getInstance()
        val hardwareInfo: DataBean.Hardware? = userSession.hardwareInfo
        val shoesMac: String? = hardwareInfo?.runningShoes?.shoesMac
        if (StringUtils2.isBlank(shoesMac)) {
            listener?.onConnectedFail()
            ToastUtils.showAppToastIfNotEmpty("请先绑定智能跑鞋")
            return
        }
        // Always shows toasts for the connect result; connectBoundShoesQuietly only drops the
        // listener.
        connectToDevice(context, hardwareInfo?.runningShoes?.shoesMac, true, listener)
    }

    fun connectBoundShoesQuietly(context: Context) {
        connectBoundShoes(context, null)
    }


    fun syncTime(context: Context) {
        BLEApi.getInstance(context).setTime(Date(), SyncTimeCallback())
    }
}
