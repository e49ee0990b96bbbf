/*
 * Shows a TBS (Tencent X5) web view for the URL passed in the intent and turns custom links from
 * the page into native actions: returning visitor profile data by broadcast, opening chats,
 * launching WeChat or Alipay, sharing, and closing. The share fields are shared state: every
 * intercepted navigation clears them, a visible_share_btn link sets them, and setWebTitle reads
 * them to decide which toolbar icon to show. The toolbar title is refreshed from received page
 * titles and when a page finishes loading. Back first steps through the web history and only then
 * leaves the activity.
 */
package com.landario.hj.enjoy.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.BaseBean;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.ui.fragment.MainFragement;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.lsleidongran.drlibrary.Views.TbsWebView;
import com.lsleidongran.drlibrary.dialog.CommonDialog;
import com.lsleidongran.drlibrary.utils.CommonUtil;
import com.lsleidongran.drlibrary.utils.StringUtil;
import com.lsleidongran.drlibrary.utils.ToastUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Web页面，分享。后退等//微信，支付宝都可以通过这个页面跳转
 */

public class TbsWebviewActivity extends BaseToolBarActivity {

    /**
     * Intent extra keys: EXTRA_URL is the page loaded at start, and EXTRA_article_id is appended
     * to the article share link used by the title_bar_right click.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_article_id = "article_id";
    @ViewInject(R.id.tbs_webview)
    private TbsWebView tbs_webview;
    @ViewInject(R.id.web_progressBar)
    private ProgressBar web_progressBar;
    private String url;
    private String article_id = null;//文章ID，用于分享文章

    /**
     * While this is non-empty, setWebTitle puts a share icon on the toolbar that shares the four
     * share fields together.
     */
    private String shareTitle; //分享标题，为空时不显示分享按钮
    private String shareUrl;//分享地址
    private String shareImg;//分享图标
    private String shareDescribe = "";//分享描述



    @Override
    protected void initViews() {
        setContentView(R.layout.activity_tbswebview);
        x.view().inject(this);

        // Translucent window format. The keyboard starts hidden, and the layout resizes when the
        // keyboard opens.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        QbSdk.allowThirdPartyAppDownload(true);
        url = getIntent().getStringExtra(EXTRA_URL);
        article_id = getIntent().getStringExtra(EXTRA_article_id);
        tbs_webview.loadUrl(url);
        Log.w("tbs", tbs_webview.getSettings().getUserAgentString() + "hxsapp-version-" + CommonUtil.getVersionName(App.getInstance()));
        // Adds "hxsapp-version-" and the app version name to the default user agent, so pages can
        // tell they are running inside the app.
        tbs_webview.getSettings().setUserAgent(tbs_webview.getSettings().getUserAgentString() + "hxsapp-version-" + CommonUtil.getVersionName(App.getInstance()));

        tbs_webview.setWebViewClient(new com.tencent.smtt.sdk.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String s) {
                // Clearing the share fields on each navigation keeps a share button from carrying
                // over to the next page. shareDescribe is not cleared and keeps its last value.
                shareTitle = null;
                shareUrl = null;
                shareImg = null;
                LogUtil.w("跳转链接： " + s);

                if (s.startsWith("hxsapp://visitor")) {//游客资料，广播后关闭页面
                    String[] split = s.split("\\|");
                    String sex = split[1];
                    String age = split[2];
                    String height = split[3];
                    if (age.startsWith("undefi") == true) {
                        showLoading(false);
                        ToastUtil.show(TbsWebviewActivity.this, "请正确填写出生年月");
                        return true;
                    }
                    Intent intent = new Intent(DrWebViewActivity.class.getName());
                    intent.setPackage(getPackageName());
                    intent.putExtra("sex", sex);//性别
                    intent.putExtra("age", age);//年龄
                    intent.putExtra("height", height);//身高
                    sendBroadcast(intent);//发送广播
                    finish();
                    return true;
                } else if (s.startsWith("hxsapp://openim")) {//聊天
                    String[] split = s.split("\\|");
                    if (split.length == 2) {
                        ActivityNavigator.openChat(TbsWebviewActivity.this, split[1]);
                    } else {
                        ActivityNavigator.openServiceChat(TbsWebviewActivity.this);
                    }
                    return true;
                } else if (s.startsWith("hxsapp://close")) {//关闭
                    // The activity finishes, but the link is still passed to the default handling
                    // rather than consumed.
                    finish();
                    return super.shouldOverrideUrlLoading(webView, s);
                } else if (s.startsWith("weixin://")) {//微信
                    // Handed to the system so the WeChat app can open it. If no app handles the
                    // intent, the exception is logged and the link is still consumed.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (s.startsWith("alipay")) {//支付宝
                    // Same external hand-off for links whose scheme starts with "alipay".
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (s.startsWith("hxsapp://share_ys")) {
                    try {
                        // The whole link is decoded once and split as "|title|url|img|content".
                        // Title and content are then decoded a second time, while url and img are
                        // used as they are after the first pass. A link with fewer than five parts
                        // is caught and only logged.
                        String decode = URLDecoder.decode(s, "utf-8");
                        String[] split = decode.split("\\|");
                        String titleString = URLDecoder.decode(split[1], "utf-8");
                        String urlString = split[2];
                        String imgString = split[3];
                        String contentString = URLDecoder.decode(split[4], "utf-8");
                        ActivityNavigator.share(TbsWebviewActivity.this, titleString, urlString, imgString, contentString, "make_money", TbsWebviewActivity.this);
                    } catch (UnsupportedEncodingException | ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else if (s.startsWith("hxsapp://visible_share_btn")) {//显示右侧分享按钮
                    try {
                        // Decoding and splitting work as for share_ys. If the link has fewer
                        // parts, the fields before the missing one are assigned and the rest keep
                        // their cleared or earlier values. setWebTitle then uses the share title
                        // itself as the toolbar title.
                        String decode = URLDecoder.decode(s, "utf-8");
                        String[] split = decode.split("\\|");
                        try {
                            shareTitle = split[1];
                            shareUrl = split[2];
                            shareImg = split[3];
                            shareDescribe = split[4];
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setWebTitle(shareTitle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                } else
                    return super.shouldOverrideUrlLoading(webView, s);
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Refreshes the toolbar once loading ends, which also re-applies the share or
                // feedback icon for the final URL.
                setWebTitle(webView.getTitle());
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, com.tencent.smtt.export.external.interfaces.SslErrorHandler sslErrorHandler, com.tencent.smtt.export.external.interfaces.SslError sslError) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                //证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }
        });
        tbs_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The bar is reset to 0 once progress reaches 88, so 90 shows as empty and 50
                // shows as 50. It never sits near full while the page finishes.
                if (newProgress >= 88) {
                    web_progressBar.setProgress(0);
                } else {
                    web_progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView view, String title) {
                super.onReceivedTitle(view, title);
                setWebTitle(title);
            }

            @Override
            public boolean onJsAlert(final com.tencent.smtt.sdk.WebView view, String url, String message, final com.tencent.smtt.export.external.interfaces.JsResult result) {
                final CommonDialog dialog = new CommonDialog(TbsWebviewActivity.this);
                dialog.setMessage(message);
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        result.confirm();
                        dialog.dismissDialog();
                    }
                });
                dialog.showDialog();
                return true;
            }
        });
    }

    @Event({R.id.title_bar_right})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right://分享文章
                // Builds the shared link from ApiClient.articleShareUrl followed by the article id
                // taken from the intent extra.
                ActivityNavigator.shareLink(TbsWebviewActivity.this, tbs_webview.getTitle(), ApiClient.articleShareUrl + article_id, "article", this);
                break;
        }
    }
    @Override
    public void back() {
        // Back moves through the web history first and leaves the activity only when there is no
        // earlier page.
        if (tbs_webview.canGoBack()) {
            tbs_webview.goBack();
        } else {
            super.back();
        }
    }

    @Override
    protected void initToolBar() {
        // Placeholder title shown until the page reports its own title.
        setWebTitle("加载中...");
    }

    /**
     * Picks the toolbar from three cases in order: a share icon when a share title is set, a
     * feedback icon when the current URL contains "html/problem.html", and otherwise the title
     * alone.
     */
    public void setWebTitle(String title) { //有分享按钮
        if (!StringUtil.isEmpty(shareTitle)) {
            setDefaleBarAndTitletext(title);
            setToolBarRightIcon(R.mipmap.details_icon_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityNavigator.share(TbsWebviewActivity.this, shareTitle, shareUrl, shareImg, shareDescribe, "article", TbsWebviewActivity.this);
                }
            });
        } else if (tbs_webview.getUrl().indexOf("html/problem.html") != -1) {//帮助反馈
            setDefaleBarAndTitletext(title);
            // MainFragement.feedback set to 1 selects the marked feedback icon. Tapping clears the
            // flag and loads the feedback page in this same web view.
            setToolBarRightIcon(MainFragement.feedback == 1 ? R.mipmap.help_icon_feedback_m : R.mipmap.help_icon_feedback, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainFragement.feedback = 0;
                    tbs_webview.loadUrl(ApiClient.getFeedbackUrl());
                }
            });
        } else {
            setDefaleBarAndTitletext(title);
        }
    }

    @Override
    public void onSuccess(Object response, int apiIdentifier, Object obj) {
        super.onSuccess(response, apiIdentifier, obj);
        if (apiIdentifier == 1053) {
            BaseBean bean = CommonUtil.parseJson(response.toString(), BaseBean.class);
            if (handelResult(bean)) {
            }
        }
    }
}
