/*
 * Displays the user agreement by loading a fixed URL into a WebView. initViews inflates the layout
 * and binds views first, because init configures mWvContent's settings and would fail on an
 * unbound field; only then is the page loaded. The toolbar is set up separately through the base
 * class's setToolBar with visibility flags and a title.
 */
package com.landario.hj.enjoy.ui;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.event.AboutModel;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;

import core.base.rxvolley.HttpResultListener;

/***
 * 用户协议页面
 */
public class AgreementActivity extends BaseToolBarActivity implements HttpResultListener {
    @Bind(R.id.agreement_WvContent)
    WebView mWvContent;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        init();
        mWvContent.loadUrl(ApiConfig.AGREEMENT_URL);
    }

    private void init() {
        // Script, automatic window opening, network images and file access are enabled; with
        // LOAD_NO_CACHE each load fetches the agreement from the network.
        WebSettings webSettings = mWvContent.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    protected void initToolBar() {
        initTooBarView();
        int[] toolBars = new int[]{View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        String[] toolBarsStr = new String[]{"用户协议", ""};
        setToolBar(toolBars, toolBarsStr, null);
    }


    /**
     * Opens the screen through the base class's go2Act helper with no extras.
     */
    public static void start(Context context) {
        go2Act(context, AgreementActivity.class);
    }

    @Override
    public void onHttpResult(String result, int code, String[] tags, String msg) {
        // The reply is parsed into an AboutModel only after ResultChecker accepts it.
        if (ResultChecker.check(mActivity, result, code, msg)) {
            BaseBean<AboutModel> info = JSON.parseObject(result, new TypeReference<BaseBean<AboutModel>>() {
            }.getType());
            if (info.getData().getSystemAttribute() != null) {

            }
        }
    }
}
