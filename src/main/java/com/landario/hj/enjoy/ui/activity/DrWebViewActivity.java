package com.landario.hj.enjoy.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.lsleidongran.drlibrary.Views.DrWebView;
import com.lsleidongran.drlibrary.dialog.TipDialog;
import com.lsleidongran.drlibrary.utils.ToastUtil;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 通过intent传入 EXTRA_URL，可选 EXTRA_article_id
 */
public class DrWebViewActivity extends BaseToolBarActivity {
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_article_id = "article_id";
    @ViewInject(R.id.web_webview)
    private DrWebView web_webview;
    /**
     * Set from EXTRA_article_id in initViews. A non-null value adds the share icon to the toolbar
     * in initToolBar and again in onReceivedTitle.
     */
    private String article_id = null;

    @Override
    protected void initToolBar() {
        if (article_id != null) {
            setDefaleBarAndTitletext("加载中...");
            setToolBarRightIcon(R.mipmap.details_icon_share, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } else {
            setDefaleBarAndTitletext("加载中...");
        }
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_mywebview);
        x.view().inject(this);
        // The indicator is shown before loading. It is hidden at progress 88, or when a custom
        // link is handled.
        showLoading(true);
        final String url = getIntent().getStringExtra(EXTRA_URL);
        article_id = getIntent().getStringExtra(EXTRA_article_id);
        web_webview.loadUrl(url);
        web_webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself; returning false
                // lets it proceed.
                if (!getLoadingIsShow()) {
                    showLoading(true);
                }
                LogUtil.w("跳转链接： " + url);
                if (url.startsWith("hxsapp://visitor")) {
                    String[] uzer = url.split("\\|");//性别 年龄 身高
                    if (uzer.length < 4) {
                        showLoading(false);
                        return true;
                    }
                    String sex = uzer[1];
                    String age = uzer[2];
                    String stature = uzer[3];
                    // An age that begins with "undefi" is rejected with a toast, and the link is
                    // consumed without leaving the screen.
                    if (age.startsWith("undefi")) {
                        showLoading(false);
                        ToastUtil.show(DrWebViewActivity.this, "请正确填写出生年月");
                    } else {
                        // The action is this activity's class name, and setPackage keeps the
                        // broadcast inside this app. The extras use the keys "sex", "age" and
                        // "height".
                        Intent intent = new Intent(DrWebViewActivity.class.getName());
                        intent.setPackage(getPackageName());
                        intent.putExtra("sex", sex);
                        intent.putExtra("age", age);
                        intent.putExtra("height", stature);
                        sendBroadcast(intent);
                        showLoading(false);
                        finish();
                        return false;
                    }
                } else if (url.startsWith("hxsapp://openim")) {
                    // The IM link is consumed through the shared return true below, so the WebView
                    // stays on its current page.
                    showLoading(false);
                    ActivityNavigator.openIm(DrWebViewActivity.this);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is set again on finish because onReceivedTitle may not fire for every
                // page.
                setDefaleBarAndTitletext(view.getTitle());
            }
        });
        web_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // 88 percent counts as loaded for the indicator, so it disappears before the page
                // reports 100.
                if (newProgress >= 88) {
                    showLoading(false);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (article_id != null) {
                    setDefaleBarAndTitletext(title);
                    setToolBarRightIcon(R.mipmap.details_icon_share, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                } else {
                    setDefaleBarAndTitletext(title);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                final TipDialog dialog = new TipDialog(DrWebViewActivity.this);
                dialog.setMessage(message);
                dialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 通知页面 alert 已确认，否则页面脚本会一直阻塞
                        result.confirm();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            }


        });
    }

    @Override
    public void back() {
        if (web_webview.canGoBack()) {
            web_webview.goBack();
        } else {
            super.back();
        }
    }

    /**
     * Pending chooser callbacks, one per callback style, with request codes 1 and 2 telling the
     * two results apart in onActivityResult.
     */
    public ValueCallback<Uri> mUploadMessage;
    public static final int FILECHOOSER_RESULTCODE = 1;
    public static final int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;


    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }


    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancel or a missing intent yields a null Uri. The callback is still invoked and then
        // cleared, so the page is not left waiting and a later chooser can start fresh.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (null == mUploadMessageForAndroid5) return;
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback never gets null here: no pick is delivered as an empty array.
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }
    }

    @Event({R.id.web_webview})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.web_webview:

                break;
            default:
        }
    }

}
