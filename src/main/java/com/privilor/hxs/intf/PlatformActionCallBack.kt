/*
 * Reports a third-party platform result: a message with its type, an error or a cancel.
 */
package com.privilor.hxs.intf

import cn.sharesdk.framework.Platform

interface PlatformActionCallBack {
    fun onMessage(platform: Platform, type: String)

    fun onError(platform: Platform)

    fun onCancel()
}
