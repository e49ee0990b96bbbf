/*
 * Configures an embedded WebView as it is built. It turns on JavaScript and DOM storage, fits a
 * wide viewport to the screen, turns zoom off and sets an empty user agent. It places app cache,
 * database and geolocation storage in cache subdirectories and then syncs cookies.
 */
package com.privilor.hxs.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.privilor.hxs.util.FileDirs;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class BaseWebView extends WebView{

    /**
     * Both shorter constructors pass through to the three-argument one, so every instance gets the
     * same settings.
     */
    public BaseWebView(Context context) {
        this(context, null);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDatabaseEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUserAgentString("");
        //禁止选中
        setSelected(false);
        //适配手机屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        setVerticalScrollBarEnabled(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Long.MAX_VALUE leaves the app cache size unbounded.
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(FileDirs.getCacheSubDir(getContext(), "webCache"));
        webSettings.setDatabasePath(FileDirs.getCacheSubDir(getContext(), "databases"));
        webSettings.setGeolocationDatabasePath(FileDirs.getCacheSubDir(getContext(), "geolocation"));
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // createInstance has to run before getInstance, which is called right after it.
        CookieSyncManager.createInstance(getContext());
        CookieSyncManager.getInstance().sync();
    }
}
