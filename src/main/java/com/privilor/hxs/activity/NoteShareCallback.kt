/*
 * Accepts every share callback without acting: preShare and preCancel both return true, while the
 * cancel, completion and error callbacks do nothing.
 */
package com.privilor.hxs.activity

import cn.sharesdk.framework.Platform
import com.privilor.hxs.intf.ShareCallback

/**
 * 功能：分享日记回调
 */
class NoteShareCallback internal constructor() : ShareCallback {
    override fun onCancel(platform: Platform?, action: Int) {

    }

    override fun preShare(platformCNName: String?): Boolean {
        return true
    }

    override fun preCancel(): Boolean {
        return true
    }

    override fun onComplete(platformCNName: String?) {

    }

    override fun onError(platform: Platform?, errorCode: Int, throwable: Throwable?) {

    }

}
