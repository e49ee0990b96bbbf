/*
 * Passes a ShareContent to the program's share call with its title (title, else titleText), its
 * link (titleUrl, else siteUrl, else url) and its text, under the tag "enjoy".
 */
package com.landario.hj.enjoy.sharesdk;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

/**
 * Shares the older screens' content through the program's share sheet
 * ({@link com.privilor.hxs.share.ShareHelper}).
 */
public class ShareHelper {
    public static void share(Context context, ShareContent content, PlatformActionListener listener) {
        com.privilor.hxs.share.ShareHelper.shareContent(context, content.title(), content.link(), null,
                content.text, "enjoy", null, null);
    }

    public static void showShare(Context context, ShareContent content, PlatformActionListener listener) {
        // Same as share.
        share(context, content, listener);
    }
}
