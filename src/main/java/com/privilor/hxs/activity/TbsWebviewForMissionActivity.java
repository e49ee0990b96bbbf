package com.privilor.hxs.activity;

import android.content.Context;

import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.network.EventTracker;

public class TbsWebviewForMissionActivity extends TbsWebViewActivity {
    /**
     * Number of onResume calls so far, used to skip the reload on the first one.
     */
    int count = 0;
    public static void startDrWebView(Context context, String url) {
        // The session token is appended to the url before the page opens, and the event is sent
        // after the start call.
        startDrWebViewNoPing(context, WebUrls.appendSessionToken(url));
        EventTracker.getInstance().event("110501").send();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload the page every time the screen is returned to, but not on first show
        if(count != 0) {
            webView.loadUrl(extra_url);
        }
        count++;
    }
}
