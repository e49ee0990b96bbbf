// Stand-in for the JsBridgeManager of a JS bridge library (me.jsbridge, not served): it handles
// the URLs of the JS bridges registered with it; the app registers none, so no URL is its.
package me.jsbridge;

import com.tencent.smtt.sdk.WebView;

public class JsBridgeManager {
    private static final JsBridgeManager INSTANCE = new JsBridgeManager();

    public static JsBridgeManager getInstance() {
        return INSTANCE;
    }

    public boolean handleUrl(WebView webView, String url) {
        return false;
    }
}
