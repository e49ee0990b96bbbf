package com.lsleidongran.drlibrary.Views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The article pages' web view (the X5 web view).
 */
public class TbsWebView extends WebView {
    public TbsWebView(Context context) {
        super(context);
    }

    public TbsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
