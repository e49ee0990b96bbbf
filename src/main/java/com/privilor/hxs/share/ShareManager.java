/*
 * Thin front for ShareHelper: share forwards every argument unchanged to shareContentFlagged, and
 * getShareChannel returns ShareHelper's translated name for a platform.
 */
package com.privilor.hxs.share;

import android.content.Context;

import com.privilor.hxs.intf.ShareCallback;
import com.privilor.hxs.network.NetBaseCallBack;

/**
 * 分享，见 {@link ShareHelper}
 */
public class ShareManager {
    public static void share(Context context, String title, String url, String imageURL, String content,
                             String type, boolean showDynamicShare, NetBaseCallBack netBaseCallBack,
                             ShareCallback callback) {
        // Both callbacks are handed over as given, so ShareHelper decides what null means.
        ShareHelper.shareContentFlagged(context, title, url, imageURL, content, type, showDynamicShare,
                netBaseCallBack, callback);
    }

    /**
     * 平台的显示名，与 ShareCallback.preShare 收到的名字一致
     */
    public static String getShareChannel(String platformName) {
        return ShareHelper.translatePlatformName(platformName);
    }
}
