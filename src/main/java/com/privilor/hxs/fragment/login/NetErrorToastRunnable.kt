/*
 * Shows a fixed network-error toast when run, and one shared instance is reused.
 */
package com.privilor.hxs.fragment.login

import com.privilor.hxs.util.ToastUtils

internal class NetErrorToastRunnable private constructor() : Runnable {

    override fun run() {
        ToastUtils.showAppToastIfNotEmpty("网络出错，请稍后重试")
    }

    companion object {
        val instance = NetErrorToastRunnable()
    }
}
