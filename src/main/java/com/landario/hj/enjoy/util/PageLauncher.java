package com.landario.hj.enjoy.util;

import android.content.Context;

/**
 * Opens articles and links of the article lists in the app's web page screen.
 */
public class PageLauncher {
    public static void openDetail(Context context, String url, String articleId) {
        ActivityNavigator.openLink(context, url, articleId);
    }

    public static void openLink(Context context, String url) {
        ActivityNavigator.openLink(context, url);
    }
}
