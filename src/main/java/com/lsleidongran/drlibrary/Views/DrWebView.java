/*
 * Web view for the drlibrary pages with JavaScript and DOM storage enabled. Both constructors
 * apply the settings, so inflated and code-built views behave alike.
 */
package com.lsleidongran.drlibrary.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The drlibrary pages' web view, with JavaScript and DOM storage on.
 */
public class DrWebView extends WebView {
    public DrWebView(Context context) {
        super(context);
        init();
    }

    public DrWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage backs the localStorage and sessionStorage a page script uses.
        settings.setDomStorageEnabled(true);
    }
}
