/*
 * Builds an error report: construction reads network, CPU, memory and storage figures once, and
 * toString joins them with the error message, request URL and tracked events into multi-line text.
 */
package com.privilor.hxs.bean

import android.content.Context
import android.support.annotation.Keep
import com.landario.hj.enjoy.App
import com.privilor.hxs.network.EventTracker
import com.privilor.hxs.util.NetworkUtils
import com.privilor.hxs.util.SystemUtil

@Keep
class ErrorInfoBean(errorMsg: String, url: String) {
    var errorMsg: String
    /**
     * Declared above init, so it is already set when the init block passes it to the network and
     * memory helpers.
     */
    var context: Context = App.getInstance()
    var isNetworkAvailable: Boolean
    var openTimes: String
    var cpuRate: String
    var systemMemoryRate: Float
    var sdCardMemoryRate: Float
    var totalMemory: Long
    var availMemory: Long
    var sdCardMemory: LongArray
    var lastRequestUrl: String

    init {
        this.errorMsg=""
        lastRequestUrl=""
        isNetworkAvailable = NetworkUtils.isNetworkAvailable(context)
        cpuRate = SystemUtil.getProcessCpuRate()
        systemMemoryRate = SystemUtil.getAvailableMemoryRate(context)
        sdCardMemoryRate = SystemUtil.getAvailableStorageRate()
        sdCardMemory = SystemUtil.getSDCardMemory()
        openTimes = SystemUtil.getOpenTimes()
        availMemory = SystemUtil.getAvailableMemory(context)
        totalMemory = SystemUtil.getTotalMemory()
        this.errorMsg = errorMsg
        this.lastRequestUrl = url
    }

    /**
     * Only the event snapshot and the second cpuRate, from getCpuRateFromStat, are read when this
     * runs; every other value dates from construction.
     */
    override fun toString(): String {
        // sdCardMemory needs at least two entries: index 0 prints as total and index 1 as
        // available, each divided by 1024 twice, so 2147483648 shows as 2048.0M.
        return "$errorMsg" +
                "\n===========\n " +
                "${App.getInstance().gson.toJson(EventTracker.getSnapshot())}" +
                "\n isNetworkAvailable= $isNetworkAvailable," +
                "\n lastRequestUrl= ${lastRequestUrl}," +
                " \n openTimes= $openTimes," +
                " \n cpuRate= $cpuRate," +
                " \n cpuRate= ${SystemUtil.getCpuRateFromStat()}," +
                " systemMemoryRate=$systemMemoryRate," +
                "\n totalMemory= ${totalMemory}M," +
                " availMemory=${availMemory}M," +
                "\n sdCardTotalMemory=${sdCardMemory[0] * 1.0f / 1024 / 1024}M," +
                " sdCardAvailableMemory=${sdCardMemory[1] * 1.0f / 1024 / 1024}M," +
                " sdCardMemoryRate=$sdCardMemoryRate"
    }
}
