package com.privilor.hxs.impl

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import com.privilor.hxs.intf.PlatformActionCallBack
import com.privilor.hxs.util.Logger

class ShareActionListener(private val platformActionCallBack: PlatformActionCallBack, private val type: String) : PlatformActionListener {

    override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>) {
        if (null != platform) {
            // User info is handed to the callback only when auth is valid and the platform
            // database holds a user id.
            if (platform.isAuthValid) { //授权成功时，获取第三方sdk返回的信息
                val userId = platform.db.userId
                Logger.logDebug("${platform.db?.get("nickname")}登陆成功！：$userId , ${platform.db?.userIcon}")

                if (userId != null) {
                    platformActionCallBack.onMessage(platform, type)
                    return
                }
            }
            // Without a user id, on a completion other than a user info request, the user is
            // requested with SSO enabled, and this same listener receives that result.
            if (i != Platform.ACTION_USER_INFOR) {
                platform.platformActionListener = this
                platform.SSOSetting(true)
                platform.showUser(null)
            }
        }
    }

    override fun onError(platform: Platform, i: Int, throwable: Throwable) {
        platformActionCallBack.onError(platform)
    }

    override fun onCancel(platform: Platform, i: Int) {
        platformActionCallBack.onCancel()
    }
}
