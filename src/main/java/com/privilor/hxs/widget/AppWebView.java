package com.privilor.hxs.widget;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.MediaChoiceResult;
import com.privilor.hxs.mission.MissionCompleteHelper;
import com.privilor.hxs.activity.AppPhotoPicker;
import com.privilor.hxs.activity.BuyWKActivity;
import com.privilor.hxs.activity.ChatActivityC2C;
import com.privilor.hxs.activity.FoodAndSportActivity;
import com.privilor.hxs.activity.GeneDetailActivity;
import com.privilor.hxs.activity.LogisticsActivity;
import com.privilor.hxs.activity.MyActivitiesActivity;
import com.privilor.hxs.activity.MyOrderActivity;
import com.privilor.hxs.activity.OrderActivity;
import com.privilor.hxs.activity.OrderDetailActivity;
import com.privilor.hxs.activity.OrderNewActivity;
import com.privilor.hxs.activity.OrderQRCodeActivity;
import com.landario.hj.enjoy.ui.mine.SettingsActivity;
import com.privilor.hxs.activity.SportScheduleActivity;
import com.privilor.hxs.activity.StoreCartNewActivity;
import com.privilor.hxs.activity.TabActivity_32;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.circle.CircleDynamicActivity;
import com.privilor.hxs.activity.dynamic.AddFriendActivity;
import com.privilor.hxs.activity.dynamic.DynamicDetailActivity32;
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32;
import com.privilor.hxs.activity.dynamic.UserDynamicActivity;
import com.privilor.hxs.activity.login.LoginFirstActivity;
import com.privilor.hxs.activity.share.TwoShareActivity;
import com.privilor.hxs.activity.shop.LVOrderDetailActivity;
import com.privilor.hxs.activity.userinfo.UserInfoActivity;
import com.privilor.hxs.api.StoreApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.base.ClassObserver;
import com.privilor.hxs.base.ThemedDialog;
import com.privilor.hxs.bean.ShareEntity;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.intf.PermissionRequestCallBack;
import com.privilor.hxs.intf.WebViewEvent;
import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.manger.UserPowerChecker;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.NetObserver;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.pay.PayFactory;
import com.privilor.hxs.util.ActivityLauncher;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.ImageSaver;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.MultiSourceDataChangeObserve;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.UriPathUtil;
import com.privilor.hxs.util.UrlUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.util.JumpConfigState;
import com.privilor.hxs.widget.dialog.BillDialog;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.jsbridge.JsBridgeManager;

/**
 * Implements ClassObserver so it can take keyed updates from BuryDataBroadcaster; onDataUpdate
 * acts only on MEDIA_CHOICE_FINISH.
 */
public class AppWebView extends ConstraintLayout implements ClassObserver {
    /**
     * Inflated web view; every page load, reload, history change and JavaScript call in this class
     * goes through it.
     */
    private BaseWebView mWebView;
    /**
     * Looked up on the first load error rather than in the constructor, so its click listener is
     * attached once.
     */
    private View tvReload;
    /**
     * Host callbacks set by setWebViewEvent; the helper methods near the end skip their call while
     * this is null.
     */
    private WebViewEvent mWebViewEvent;

    /**
     * Error overlay: made visible by setWebViewErrorStat and hidden again by onPageFinished when
     * loadFail is false.
     */
    private View layoutReload;

    /**
     * Set by setWebViewErrorStat; cleared at the start of every intercepted navigation and by the
     * reload button, so a later successful page can hide the error overlay.
     */
    public boolean loadFail;
    /**
     * Pending single-file callback from openFileChooser; onFileCallback answers it and nulls it,
     * so each request is answered at most once.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * Pending multi-file callback from onShowFileChooser, handled the same way as mValueCallback.
     */
    private ValueCallback<Uri[]> mValueCallbacks;

    protected TextView jsConsoleMessage;//控制台日志控件

    /**
     * Last URL this view considers current: set by loadUrl, by navigations left to the web view's
     * default handling, and one second after loadUrlAndClearBack. Login, order and profile
     * broadcasts and request 8472 reload it.
     */
    public String currUrl;
    /**
     * Created on demand by initBillDialog and set back to null when dismissed, so each payment
     * request builds a new dialog.
     */
    private BillDialog billDialog;
    /**
     * Share title, url and image are cleared on every intercepted navigation and refilled by the
     * share-button requests; shareDescribe keeps its last value.
     */
    public String shareTitle;
    public String shareUrl;
    public String shareImg;
    public String shareDescribe = "";
    /**
     * Hidden once progress reaches 90 and shown with the current value below that.
     */
    private ProgressBar webProgressBar;
    /**
     * Filled from the share-button request, indices five to seven; the activity share-button
     * request sets only bury_articleType, to "act".
     */
    public String bury_articleId;
    public String bury_articleType;
    public String bury_articleMediaUrl;
    public String shareType;//分享类型
    /**
     * Set on each non-empty loadUrl, derived from the URL by UrlUtils.parseConfigValue when not
     * given, and copied into every ShareEntity built here.
     */
    public int urlType;//地址类型
    /**
     * Filled together with share_act_title by the share-button request and copied into the share
     * entities built for tune-up and activity sharing.
     */
    public String share_act_titile_sub;//活动副标题
    public String share_act_title; //活动主标题
    /**
     * The one- and two-argument constructors chain to the three-argument one with null attributes
     * and style 0.
     */
    public AppWebView(@NonNull Context context) {
        this(context, null);
    }

    public AppWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets up views, the long-press save dialog, the broadcast receiver, the user agent and both
     * web clients; the receiver registered here must be released through onDestroy.
     */
    public AppWebView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children, which is why the
        // findViewById calls below work on this view.
        inflate(context, R.layout.layout_app_webview, this);
        jsConsoleMessage = findViewById(R.id.jsConsoleMessage);
        webProgressBar = findViewById(R.id.web_progressBar);
        mWebView = findViewById(R.id.baseWebView);
        // A long press on an image offers to save it; every other hit type returns true with no
        // dialog, so the web view's own long-press handling is consumed too.
        mWebView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult result = mWebView.getHitTestResult();
                // Only the three image hit types continue; for these the hit test's extra carries
                // the image URL that the save button passes to ImageSaver.
                if (result == null || (result.getType() != WebView.HitTestResult.IMAGE_TYPE && result.getType() != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE && result.getType() != WebView.HitTestResult.IMAGE_ANCHOR_TYPE)) {
                    return true;
                }
                final ThemedDialog dialog = new ThemedDialog(getContext(), R.style.DialogNotTitle);
                View view = View.inflate(getContext(), R.layout.dialog_save_layout, null);
                dialog.setContentView(view);
                view.findViewById(R.id.dialog_save_tv).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageSaver.getInstance().saveImageToGallery(getContext(), result.getExtra());
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return true;
            }
        });
        // Overlay stays in whatever visibility the layout gives it until a load error or a
        // finished page changes it.
        layoutReload = findViewById(R.id.layoutReload);
        // Body is empty, so jsConsoleMessage is only looked up, not set up.
        initJsConsoleMessageView();
        // The receiver is registered on the constructor's context and unregistered through
        // getContext() in onDestroy, which is the same object.
        receiver = new WebViewBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOGIN_ACTION");
        filter.addAction("LOGOUT_ACTION");
        filter.addAction("OrderDetail_change");
        filter.addAction("OrderList_change");
        //用户信息和家庭信息发生变化
        filter.addAction("USER_OR_FAMILY_PROFILE_MODIFY");
        context.registerReceiver(receiver, filter);
        // The user agent gains "hxsapp-version-<versionName><tracker suffix>&sess_token-<token>";
        // with version 3.2.0 and token abc the tail reads
        // "hxsapp-version-3.2.0<suffix>&sess_token-abc".
        String versionName = SystemUtils.getVersionName(App.getInstance());
        // The token is read once here, so a later login does not change the user agent; the login
        // broadcast instead reloads currUrl with session parameters appended.
        String sessToken = "&sess_token-" + UserSession.getInstance().getSessToken();
        String ua = "hxsapp-version-" + versionName + EventTracker.getUserAgentSuffix() + sessToken;
        mWebView.getSettings().setUserAgent(mWebView.getSettings().getUserAgentString() + ua);
        // Lets page media start without a tap.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebViewClient(new AppWebViewClient());
        mWebView.setWebChromeClient(new AppChromeClient());
        // From here on the broadcaster can call onDataUpdate, which is how picker results from
        // MEDIA_CHOICE_FINISH reach the file callbacks.
        BuryDataBroadcaster.getInstance().addObserver(this);
    }

    /**
     * Returns "" only while mWebView is null; otherwise whatever the web view reports.
     */
    public String getUrl() {
        return mWebView != null ? mWebView.getUrl() : "";
    }

    //设置界面交互（一般是activity或者是fragment）
    public void setWebViewEvent(WebViewEvent event) {
        this.mWebViewEvent = event;
    }

    /**
     * The URL type comes from UrlUtils.parseConfigValue on the same URL.
     */
    public void loadUrl(String url) {
        loadUrl(url, UrlUtils.parseConfigValue(url));
    }

    /**
     * A null or empty URL returns at once, leaving urlType and currUrl unchanged.
     */
    public void loadUrl(String url, int urlType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.urlType = urlType;
        // A msg.html page asks the host to hide the title; false means hidden, as in the
        // navi_bar_state branch, where hidden=true is passed on as false.
        if (url.indexOf("html/msg.html?") != -1) {
            if (mWebViewEvent != null) {
                mWebViewEvent.requestHiddenShowTitle(false);
            }
        }
        // Feed pages get bluetooth_state and device_state (1 usable, -1 not). With Bluetooth on
        // and the scale disconnected the URL gets bluetooth_state=1 and device_state=-1.
        if (url.startsWith(WebUrls.getFeedPageUrl())) {
            //在url上附加蓝牙状态bluetooth_state和设备连接状态device_state，1 可用 -1 不可用
            Map<String, String> params = new HashMap<>();
            params.put("bluetooth_state", BluetoothUtil.isBluetoothEnabled(getContext()) ? "1" : "-1");
            WeightScaleActionInterface interf = App.getInstance().getWeightScaleAction();
            // device_state is 1 only when a scale interface exists, Bluetooth is on and the scale
            // reports STATE_CONNECTED.
            params.put("device_state", interf != null && BluetoothUtil.isBluetoothEnabled(getContext()) && interf.getConnectStat() == BluetoothProfile.STATE_CONNECTED ? "1" : "-1");

            url = WebUrls.replaceParams(url, params);
        }

        // Stores the rewritten URL, so a later reload keeps the device parameters from this call.
        currUrl = url;
        mWebView.loadUrl(url);
    }

    /**
     * Reloads when the target equals currUrl and loads it otherwise; one second later it clears
     * the back list, so tryBack finds no earlier page and the host closes instead of returning to
     * stale pages.
     */
    private void loadUrlAndClearBack(final String url) {
        Logger.logInfoDefault("loadUrlAndClearBack:" + url);
        if (TextUtils.equals(url, currUrl)) {
            mWebView.reload();
        } else {
            mWebView.loadUrl(url);
        }
        //延迟清除历史记录
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.clearHistory();
                currUrl = url;
            }
        }, 1000);
    }

    /**
     * Call once when the host is destroyed; a second call would make unregisterReceiver throw
     * IllegalArgumentException because the receiver is already unregistered.
     */
    public void onDestroy() {
        mWebView.destroy();
        getContext().unregisterReceiver(receiver);
        // The pay receiver exists only after an hxsapp_reward or hxsapp_pay request, so it is
        // unregistered only then.
        if (myPayBroadcastReceiver != null) {
            myPayBroadcastReceiver.unregister(getContext());
        }
    }

    /**
     * Closing is left to the host; nothing happens while no WebViewEvent is set.
     */
    public void finish() {
        if (mWebViewEvent != null) {
            mWebViewEvent.requestFinish();
        }
    }

    /**
     * Handles results of the requests started from this view: 8472 order pages, 873 new post, 7672
     * file chooser, 233 photo picker, 100 cart or paid article, 101 new web page, 887 code scan,
     * 888 order QR scan.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8472 && resultCode == Activity.RESULT_OK) {
            // After an order page returns OK the current page reloads with a cleared back list,
            // and the host Activity is marked RESULT_OK for its own caller.
            loadUrlAndClearBack(currUrl);
            getActivity().setResult(Activity.RESULT_OK);
        } else if (requestCode == 873 && resultCode == Activity.RESULT_OK) {
            // A post published from the page opens the dynamic tab (with 1 as the last argument)
            // and closes this host.
            startActivity(TabActivity_32.Companion.getIntent(getContext(), TabActivity_32.Companion.getTabDynamic(), 1));
            finish();
        } else if (requestCode != 8762 || resultCode != Activity.RESULT_OK) {
            if (requestCode == 7672) {
                //文件选择返回
                Uri fileUri = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
                if (fileUri == null) {
                    onFileCallback(null);
                    return;
                }
                // The content Uri is turned into a file path; an empty path is treated like a
                // cancel.
                String path = UriPathUtil.getPath(getContext(), fileUri);
                if (TextUtils.isEmpty(path)) {
                    onFileCallback(null);
                    return;
                }
                onFileCallback(path);
            } else if (requestCode == 233) {
                //图片选择返回
                if (data == null) {
                    return;
                }
                // Only the first picked path is passed to the page.
                ArrayList<String> pickerResult = data.getStringArrayListExtra("picker_result");
                if (pickerResult != null && pickerResult.size() != 0) {
                    onFileCallback(pickerResult.get(0));
                } else {
                    onFileCallback(null);
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 100) {
                loadUrlAndClearBack(mWebView.getUrl());
            } else if (resultCode == Activity.RESULT_OK && requestCode == 101) {
                // JSONObject.quote makes each value a quoted JavaScript string, and String.valueOf
                // turns a null nickname into "null"; nickname Amy becomes
                // hxsapp_update_get_reward("Amy", "<head image>").
                mWebView.loadUrl("javascript:window.hxsapp_update_get_reward(" + JSONObject.quote(String.valueOf(UserSession.getInstance().getUserInfo().getNickname()))
                        + "," + JSONObject.quote(String.valueOf(UserSession.getInstance().getUserInfo().getHead_img())) + ")");
            } else if (resultCode == Activity.RESULT_OK && requestCode == 887) {
                //扫码返回
                if (data == null) {
                    return;
                }
                // Scanned text decides the action: empty shows a toast, a positive integer such as
                // "12345" opens that gene report, an http or https URL is loaded here, and
                // anything else such as "abc" shows "无效数据:abc".
                String codedContent = data.getStringExtra("codedContent");
                if (TextUtils.isEmpty(codedContent)) {
                    ToastUtils.showAppToastIfNotEmpty("未扫描到数据");
                } else if (IntParser.toInt(codedContent) > 0) {
                    startActivity(GeneDetailActivity.getIntent(getActivity(), codedContent));
                } else if (!codedContent.startsWith("http:") && !codedContent.startsWith("https:")) {
                    ToastUtils.showAppToastIfNotEmpty("无效数据:" + codedContent);
                } else {
                    loadUrl(codedContent);
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 888) {
                // The scanned text goes to the page's returnErCode function as a quoted string; a
                // null value becomes "null".
                String codedContent = data.getStringExtra("codedContent");
                //扫描内容作为js字符串传入前进行转义
                mWebView.loadUrl("javascript:window.returnErCode(" + JSONObject.quote(String.valueOf(codedContent)) + ")");
            }
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }

    //能后退时后退并返回false，否则返回true
    public boolean tryBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return false;
        }
        return true;
    }

    /**
     * Uses the view's context; if that is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK
     * on the intent.
     */
    public void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requetCode) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(intent, requetCode);
        }
    }

    /**
     * Dropped silently while no WebViewEvent is set.
     */
    private void shareRightNow(ShareEntity entity) {
        if (mWebViewEvent != null) {
            mWebViewEvent.shareRightNow(entity);
        }
    }

    //设置加载状态为失败
    private void setWebViewErrorStat(int errorId) {
        // Any code except -12 and -14 shows the overlay; -2 shows it while -12 only marks
        // loadFail. The -1 test gives the same result as the second condition.
        loadFail = true;
        if (errorId == -1 || errorId != -14 && errorId != -12) {
            layoutReload.setVisibility(View.VISIBLE);
        }
        if (tvReload == null) {
            tvReload = findViewById(R.id.tvReload);
            // Reload clears loadFail before reloading so that onPageFinished can hide the overlay
            // once the retry finishes.
            tvReload.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadFail = false;
                    mWebView.reload();
                }
            });
        }
    }

    private void onFileCallback(String filepath) {
        Uri uri = null;
        try {
            if (!TextUtils.isEmpty(filepath)) {
                uri = Uri.fromFile(new File(filepath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (mValueCallback != null) {
                if (!TextUtils.isEmpty(filepath) && uri != null) {
                    mValueCallback.onReceiveValue(uri);
                } else {
                    mValueCallback.onReceiveValue(null);
                }
                // Nulling the callback after use prevents a second answer for the same request.
                mValueCallback = null;
            }
            if (mValueCallbacks != null) {
                if (!TextUtils.isEmpty(filepath) && uri != null) {
                    mValueCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mValueCallbacks.onReceiveValue(null);
                }
                mValueCallbacks = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes page navigations: pseudo-hosts are handled natively and return true so the page
     * stays, and the remaining URLs go through the JS bridge, the jump config and finally default
     * loading.
     */
    class AppWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String uri) {
            //blank the share data
            shareTitle = null;
            shareUrl = null;
            shareImg = null;
            Logger.logWarn("tbs跳转链接： " + uri);
            // Cleared here so the error overlay from an earlier page can be hidden after this one
            // finishes.
            loadFail = false;
            if (UrlUtils.isSameHost(uri, "https://hxsapp_visitor")) {
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                //访客来了
                String[] parms = uri.split("#");
                String sex = parms[1];
                String age = parms[2];
                String hig = parms[3];

                // An age that starts with "undefi" means the page sent an undefined value; the
                // user gets a toast and the visitor broadcast is not sent.
                if (age.startsWith("undefi")) {
                    ToastUtils.showAppToastIfNotEmpty("请正确填写出生年月");
                    return true;
                }
                // Sends the visitor data as a "visitorComing" broadcast and closes the host.
                Intent intent = new Intent("visitorComing");
                intent.putExtra("sex", sex);
                intent.putExtra("age", age);
                intent.putExtra("height", hig);
                getContext().sendBroadcast(intent);
                finish();
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_openim")) {
                // Chat needs a logged-in user; otherwise the login screen opens and the request is
                // dropped.
                if (!UserSession.getInstance().isLoggedIn()) {
                    ActivityLauncher.start(getContext(), LoginFirstActivity.class);
                    return true;
                }
                //跳转私信页面
                String[] parms = uri.split("#");
                // Exactly one '#' part is taken as the chat target id; any other count opens the
                // chat with the fixed value 4.
                if (parms.length == 2) {
                    ChatActivityC2C.navToChat(App.getInstance(), parms[1]);
                } else {
                    ChatActivityC2C.navToChat(App.getInstance(), 4);
                }

                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_close")) {
                finish();
                return true;
            } else if (uri.startsWith("weixin://")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;
            } else if (uri.startsWith("alipay")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_visible_share_btn_shareimage")) {
                //显示分享按钮
                String[] parms;
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    parms = uri.split("#");
                    shareImg = parms[1];

                    showShareBtn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_visible_share_btn")) {
                //显示分享按钮
                String[] parms;
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    parms = uri.split("#");
                    // The inner catch keeps the fields filled before the first missing index: with
                    // five parts, title, url, image and description are set, and the later fields
                    // keep their old values.
                    try {
                        shareTitle = parms[1];
                        shareUrl = parms[2];
                        shareImg = parms[3];
                        shareDescribe = parms[4];

                        bury_articleId = parms[5];
                        bury_articleType = parms[6];
                        bury_articleMediaUrl = parms[7];
                        share_act_title = parms[8];
                        share_act_titile_sub = parms[9];
                        // Part 10 is added back after '#' because the split also cut the shared
                        // URL's own fragment; without part 10, shareUrl keeps part 2 as it is.
                        shareUrl = shareUrl + "#" + parms[10];
                    } catch (Exception e) {
                        Logger.logThrowable(e);
                    }
                    showShareBtn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (uri.startsWith("https://hxsapp_tune_up_share")) {
                //一键调理的分享
                String[] parms;
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    parms = uri.split("#");
                    if (getContext() instanceof TbsWebViewActivity) {
                        ((TbsWebViewActivity) getContext()).sendShareButton("hxsapp_tune_up_share");
                    }
                    try {
                        String mTitle = parms[1];
                        String url = parms[2];
                        String imageUrl = parms[3];
                        String describe = parms[4];
                        String source_id = parms[5];
                        String type = parms[6];
                        // The media URL is optional: fewer than eight parts gives "".
                        String articleMediaUrl = parms.length >= 8 ? parms[7] : "";
                        // Falls back to "article" when the page has not set shareType through an
                        // activity share button.
                        String shareType = TextUtils.isEmpty(AppWebView.this.shareType) ? "article" : AppWebView.this.shareType;
                        // A source id that parses to a positive number marks the share as 3,
                        // anything else as 1; "57" gives 3 and "" gives 1.
                        int shareFrom = IntParser.toInt(source_id) > 0 ? 3 : 1;
                        ShareEntity entity = new ShareEntity();
                        entity.articleId = source_id;
                        entity.articleType = type;
                        entity.articleMediaUrl = articleMediaUrl;
                        entity.shareUrl = url;
                        entity.shareImg = imageUrl;
                        entity.shareDescribe = describe;
                        entity.shareTitle = mTitle;
                        entity.urlType = urlType;
                        entity.shareFrom = shareFrom;
                        entity.shareType = shareType;
                        entity.share_act_title = share_act_title;
                        entity.share_act_titile_sub = share_act_titile_sub;
                        entity.webToAppUrl = "hxsapp_tune_up_share";
                        shareRightNow(entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else if (uri.startsWith("https://hxsapp_tune_up_act_share")) {
                //活动分享
                String[] parms = null;
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    parms = uri.split("#");
                    String mTitle = parms[1];
                    String url = parms[2];
                    String imageUrl = parms[3];
                    String describe = parms[4];
                    String type = parms[5];
                    ShareEntity entity = new ShareEntity();
                    entity.shareUrl = url;
                    entity.shareImg = imageUrl;
                    entity.shareDescribe = describe;
                    entity.shareTitle = mTitle;
                    entity.urlType = urlType;
                    entity.shareFrom = 4;
                    entity.shareType = type;
                    entity.share_act_title = share_act_title;
                    entity.share_act_titile_sub = share_act_titile_sub;
                    shareRightNow(entity);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (uri.startsWith("https://hxsapp_visible_act_share_btn")) {
                //显示分享按钮
                String[] parms;
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    parms = uri.split("#");

                    try {
                        shareTitle = parms[1];
                        shareUrl = parms[2];
                        shareImg = parms[3];
                        shareDescribe = parms[4];
                        shareType = parms[5];
                        bury_articleType = "act";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    showShareBtn();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (uri.startsWith("https://hxsapp_scancode")) {
                mWebViewEvent.requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionRequestCallBack() {
                    @Override
                    public void onPermissionsAllGiven() {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent, 887);
                    }

                    @Override
                    public void onPermissionHasReject(String permission) {
                        ToastUtils.showAppToastIfNotEmpty("暂无权限!");
                    }
                });
                return true;
            } else if (uri.startsWith("https://hxsapp_scanordercode")) {
                mWebViewEvent.requestPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionRequestCallBack() {
                    @Override
                    public void onPermissionsAllGiven() {
                        Intent intent = new Intent(getActivity(), OrderQRCodeActivity.class);
                        startActivityForResult(intent, 888);
                    }

                    @Override
                    public void onPermissionHasReject(String permission) {
                        ToastUtils.showAppToastIfNotEmpty("暂无权限!");
                    }
                });
                return true;
            } else if (uri.startsWith("https://hxsapp_comeback")) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                return true;
            } else if (uri.startsWith("https://hxsapp_gene_report")) {
                String[] parms = null;
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    parms = uri.split("#");
                    String reportId = parms[1];
                    Intent intent = new Intent(getContext(), GeneDetailActivity.class);
                    intent.putExtra("EXTRA_NET_DATA_ID", IntParser.toInt(reportId));
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (uri.startsWith("https://hxsapp_new_webview")) {
                //跳转dr文
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    String[] parmsArray = uri.split("#");
                    String groupUrl = "";
                    for (int i = 1; i < parmsArray.length; i++) {
                        if (i != 1) {
                            groupUrl += "#";
                        }
                        groupUrl += parmsArray[i];
                    }
                    TbsWebViewActivity.startDrWebViewNoPinWithResult(getContext(), groupUrl, 101, true);
                } catch (Exception e) {
                }
                return true;
            } else if (uri.startsWith("https://hxsapp_user_info")) {
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    uri = uri.split("#")[1];
                    startActivity(UserDynamicActivity.getIntent(getContext(), uri));
                } catch (Exception e) {
                }
                return true;
            } else if (uri.startsWith("https://hxsapp_showloginpage")) {
                startActivity(LoginFirstActivity.getIntent(getContext()));

                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_jump_dynamic")) {
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    String dynamicId = uri.split("#")[1];
                    PublicDynamicActivity32.Companion.startWithId(getActivity(), IntParser.toInt(dynamicId));
                } catch (Exception e) {
                }

                return true;
            } else if (uri.startsWith("https://hxsapp_newdynamic")) {
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    String[] parms = uri.split("#");
                    String tagId = parms[1];
                    String content = parms[2];
                    String isShare = parms[3];
                    PublicDynamicActivity32.Companion.startWithContent(getActivity(), IntParser.toInt(tagId), content, TextUtils.equals(isShare, "0"));
                } catch (Exception e) {
                }
                return true;
            } else if (uri.startsWith("https://hxsapp_jump_myactivity")) {
                String type = "0";
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    type = uri.split("#")[1];
                } catch (Exception e) {

                }
                if ("0".equals(type)) {
                    startActivity(MyActivitiesActivity.Companion.newIntentWithTab(getContext(), 1));
                } else if ("1".equals(type)) {
                    startActivity(MyActivitiesActivity.Companion.newIntentWithTab(getContext(), 2));
                } else if ("2".equals(type)) {
                    startActivity(MyActivitiesActivity.Companion.newIntentWithTab(getContext(), 0));
                }
                return true;
            } else if (uri.startsWith("https://hxsapp_get_network_state")) {
                String netType = SystemUtils.getNetworkType(App.getInstance());
                netType = TextUtils.isEmpty(netType) ? "none" : netType.toLowerCase();
                switch (netType) {
                    case "none": {
                        break;
                    }
                    case "wifi": {
                        break;
                    }
                    default: {
                        netType = "other";
                        break;
                    }
                }
                String javascript = String.format("javascript:netWorkState('%s')", netType);
                mWebView.loadUrl(javascript);

                return true;
            } else if (uri.startsWith("https://hxsapp_set_audio_info")) {
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_jump_weighing")) {
                startActivity(TabActivity_32.Companion.getIntent(getActivity(), TabActivity_32.Companion.getTabWeigh()));
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_jump_newdynamic")) {
                // The new-post screen opens only after UserPowerChecker reports the power granted;
                // its result returns as request 873.
                UserPowerChecker.checkPower(getContext(), new UserPowerChecker.OnPowerCheckedListener() {
                    @Override
                    public void onGranted(String str) {
                        startActivityForResult(PublicDynamicActivity32.Companion.getIntent(getActivity()), 873);
                    }
                });
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_jump_foodrecord")) {
                ActivityLauncher.start(getContext(), FoodAndSportActivity.class);
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_jump_sportrecord")) {
                ActivityLauncher.start(getContext(), FoodAndSportActivity.class);
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_jump_dynamiccircle")) {
                startActivity(AddFriendActivity.getIntent(getActivity()));
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_jump_slimmingcourselist")) {
                ActivityLauncher.start(getContext(), SportScheduleActivity.class);
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_accomplish_tasks_tip")) {
                // Marks a pending mission completion and shows it on the host Activity at once.
                MissionCompleteHelper.markPending();
                MissionCompleteHelper.showPending(getActivity());
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_jump_articlelist")) {
                startActivity(TabActivity_32.Companion.getIntent(getActivity(), TabActivity_32.Companion.getTabHome()));
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_welfare_info")) {
                HashMap<String, Object> params = new HashMap<>();
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    String[] parmsArray = uri.split("#");
                    params.put("title", parmsArray[1]);
                    params.put("giftName", parmsArray[2]);
                    params.put("url", parmsArray[3]);
                    ActivityLauncher.startWithParams(getContext(), TwoShareActivity.class, params);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_photo_share")) {
                try {
                    // Measuring with UNSPECIFIED gives the full content size, not the visible
                    // part, and the layout call applies that size before drawing.
                    mWebView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    mWebView.layout(0, 0, mWebView.getMeasuredWidth(), mWebView.getMeasuredHeight());
                    // ARGB_4444 uses 2 bytes per pixel, so 1080 by 5000 pixels takes about 10.8
                    // MB, half of ARGB_8888.
                    Bitmap bm = Bitmap.createBitmap(mWebView.getWidth(), mWebView.getHeight(), Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(bm);
                    mWebView.draw(canvas);
                    if (bm != null) {
                        String imagePath = ImageLoader.saveScreenshot(getContext(), bm);
                        if (!TextUtils.isEmpty(imagePath)) {
                            uri = URLDecoder.decode(uri, "utf-8");
                            String[] parms = uri.split("#");
                            ShareEntity entity = new ShareEntity();
                            entity.shareImg = imagePath;
                            // Part 2 sets the share type when present; otherwise it is
                            // "task-image".
                            if (parms.length >= 3) {
                                entity.shareType = parms[2];
                            } else {
                                entity.shareType = "task-image";
                            }
                            shareRightNow(entity);
                        } else {
                            ToastUtils.showAppToastIfNotEmpty("保存失败!");
                        }
                    }
                } catch (Exception e) {
                }
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_order_info")) {
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    String[] parms = uri.split("#");
                    startActivityForResult(OrderActivity.getCustom(parms[1], getContext()), 8472);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_order_new_info")) {
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                    String[] parms = uri.split("#");
                    startActivityForResult(OrderNewActivity.getCustom(parms[1], "0", getContext()), 8472);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_reward")) {
                try {
                    if (getBaseToolBarActivity() == null) {
                        ToastUtils.showAppToastIfNotEmpty("不支持方法!");
                        return true;
                    }
                    // The pay receiver is created and registered once and reused; onDestroy
                    // unregisters it.
                    if (myPayBroadcastReceiver == null) {
                        myPayBroadcastReceiver = new MyPayBroadcastReceiver();
                        myPayBroadcastReceiver.register(getContext());
                    }
                    // Type 1 makes MyPayBroadcastReceiver query the article order and close the
                    // host when payment starts.
                    myPayBroadcastReceiver.setPayType(1);
                    uri = URLDecoder.decode(uri, "utf-8");
                    String[] parms = uri.split("#");
                    // A non-numeric part throws NumberFormatException, which the catch swallows,
                    // so no payment starts.
                    if (2 == Integer.valueOf(parms[1])) {
                        PayFactory.createWechat(getBaseToolBarActivity()).payMall(Integer.valueOf(parms[3]), parms[2]);
                    } else {
                        PayFactory.createAlipay(getBaseToolBarActivity()).payMall(Integer.valueOf(parms[3]), parms[2]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_home_page")) {
                startActivity(TabActivity_32.Companion.getIntent(getActivity(), TabActivity_32.Companion.getTabHome()));
                BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), "CLOSE_LOGIN_EVALUATION", null);
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_open_shop_car")) {
                // The cart returns as request 100, which reloads the current page with a cleared
                // back list.
                ActivityLauncher.startForResult(getContext(), StoreCartNewActivity.class, 100);
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_add_number_car")) {
                BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), "refresh_cart", null);
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_share_btn_none")) {
                // The host layout must contain title_bar_IvRight; otherwise findViewById returns
                // null.
                getActivity().findViewById(R.id.title_bar_IvRight).setVisibility(GONE);
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_buy_article_detail")) {
                String[] split = uri.split("=");
                Map<String, Object> params = new HashMap<>();
                params.put("id", split[1]);
                ActivityLauncher.startWithParamsForResult(getContext(), BuyWKActivity.class, params, 100);
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_setting")) {
                startActivity(new Intent(getContext(), SettingsActivity.class));
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_navi_bar_state")) {
                // hidden=true is sent as false (title hidden), any other value as true; a missing
                // key only logs.
                final Map<String, String> matcher = UrlUtils.getQueryParams(uri);
                if (mWebViewEvent != null && matcher != null && matcher.containsKey("hidden")) {
                    String hidden = matcher.get("hidden");
                    mWebViewEvent.requestHiddenShowTitle(!ValidationUtils.isTrueString(hidden));
                } else {
                    Logger.logWarn("无需处理的协议" + ":" + uri);
                }
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_expressInfo")) {
                //打开物流进行物流跟踪
                final Map<String, String> matcher = UrlUtils.getQueryParams(uri);
                if (matcher != null && matcher.containsKey("id")) {
                    startActivity(LogisticsActivity.getNewIntent(view.getContext(), matcher.get("id")));
                } else {
                    ToastUtils.showAppToastIfNotEmpty("暂无物流信息!");
                }
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_pay")) {
                //打开支付页面进行支付
                final Map<String, String> matcher = UrlUtils.getQueryParams(uri);
                if (matcher != null && matcher.containsKey("id")) {
                    if (myPayBroadcastReceiver == null) {
                        myPayBroadcastReceiver = new MyPayBroadcastReceiver();
                        myPayBroadcastReceiver.register(getContext());
                    }
                    myPayBroadcastReceiver.setPayType(2);
                    initBillDialog();
                    billDialog.setOrderInfo(matcher.get("id"));
                } else {
                    ToastUtils.showAppToastIfNotEmpty("暂无订单信息，无法支付");
                }
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_orderlist")) {
                //判断跳转到哪个订单列表
                final Map<String, String> matcher = UrlUtils.getQueryParams(uri);
                // A sortype parameter is parsed to an int to pick the list; without it the default
                // list opens.
                if (matcher != null && matcher.containsKey("sortype")) {
                    startActivity(MyOrderActivity.getNewIntent(getContext(), IntParser.toInt(matcher.get("sortype"))));
                } else {
                    startActivity(MyOrderActivity.getNewIntent(getContext()));
                }
                return true;

            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_user_setting")) {
                startActivity(UserInfoActivity.getNewIntent(getContext(), true));
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_order_detail")) {
                //订单页动态跳转
                final Map<String, String> matcher = UrlUtils.getQueryParams(uri);
                // An empty type or "app" opens OrderDetailActivity and "privilor" opens
                // LVOrderDetailActivity, both ignoring case; any other type opens nothing.
                if (matcher != null && matcher.containsKey("id")) {

                    String orderId = matcher.get("id");
                    String orderType = matcher.get("type");
                    if (TextUtils.isEmpty(orderType) || "app".equalsIgnoreCase(orderType)) {
                        startActivity(OrderDetailActivity.getNewIntent(getContext(), orderId));
                    } else if ("privilor".equalsIgnoreCase(orderType)) {
                        startActivity(LVOrderDetailActivity.getNewIntent(getContext(), orderId));
                    }
                } else {
                    ToastUtils.showAppToastIfNotEmpty("暂无订单信息!");
                }
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_openim_page")) {
                // Query parameters are read from the decoded URL; a missing title becomes the
                // default customer-service title.
                try {
                    uri = URLDecoder.decode(uri, "utf-8");
                } catch (Exception e) {
                }
                Map<String, String> parms = UrlUtils.getQueryParams(uri);
                //跳转客服聊天窗口
                String tittleName = parms.get("title");
                if (TextUtils.isEmpty(tittleName)) {
                    tittleName = "客服";
                }
                ChatActivityC2C.navToChat(App.getInstance(), parms.get("service_id"), tittleName);
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_gopage")) {
                // Reads parameters through parseQueryParams with false, unlike the neighbouring
                // branches, and passes page_name and did to the navigator.
                Map<String, String> parms = UrlUtils.parseQueryParams(uri, false);
                com.privilor.hxs.tool.ActivityNavigator.getInstance().launchComponentOrUri(getContext(), parms.get("page_name"), parms.get("did"));
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_caselabels_page")) {
                Map<String, String> parms = UrlUtils.getQueryParams(uri);
                com.privilor.hxs.tool.ActivityNavigator.getInstance().openCase(getContext(), parms.get("case_id"));
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_diary_page")) {
                Map<String, String> parms = UrlUtils.getQueryParams(uri);
                com.privilor.hxs.tool.ActivityNavigator.getInstance().openNote(getContext(), parms.get("did"));
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_caces_collect")) {
                Map<String, String> parms = UrlUtils.getQueryParams(uri);
                if (parms != null && parms.containsKey("caces_id") && parms.containsKey("state")) {
                    String id = parms.get("caces_id");
                    String state = parms.get("state");
                    if (ValidationUtils.isNotEmpty(id) && ValidationUtils.isNotEmpty(state)) {
                        state = TextUtils.equals("1", state) ? "yes" : "no";
                        MultiSourceDataChangeObserve.updateCollect(id, state, 6);
                        Bundle bundleData = new Bundle();
                        bundleData.putString("dataId", id);
                        bundleData.putInt("type", 6);
                        bundleData.putBoolean("isCollect", ValidationUtils.isTrueString(state));
                        BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), "collect_state_change", bundleData);
                    } else {
                        // Missing or empty values are shown in a toast as they arrived.
                        ToastUtils.showAppToastIfNotEmpty("caces_id is " + id + " state is " + state);
                    }
                } else {
                    ToastUtils.showAppToastIfNotEmpty("caces_id is exist : " + parms.containsKey("caces_id") + " state is exist : " + parms.containsKey("state"));
                }
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_topic_page")) {
                Map<String, String> parms = UrlUtils.getQueryParams(uri);
                com.privilor.hxs.tool.ActivityNavigator.getInstance().openHotTopicInfo(getContext(), parms.get("topicId"));
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_showkeyboard")) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }, 1000);
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_circle_detail")) {
                // The circle id is the text after the first '='; the cast needs the host to be a
                // TbsWebViewActivity.
                String[] str = uri.split("[=]");
                if (str.length > 1) {
                    startActivity(CircleDynamicActivity.Companion.createIntent((TbsWebViewActivity) getContext(), IntParser.toInt(str[1])));
                }
                return true;

            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_follow_user")) {
                String[] str = uri.split("[=]");
                int len = str.length;
                if (len > 1 && str[len - 2].contains("state")) {
                    try {
                        String userId = uri.substring(uri.indexOf("=") + 1, uri.indexOf("&"));
                        Bundle bundleData = new Bundle();
                        bundleData.putString("userId", userId);
                        bundleData.putBoolean("isFollow", str[len - 1].equals("1"));
                        BuryDataBroadcaster.getInstance().sendBroadcastData(getContext(), "USER_FOLLOW_CHANGE", bundleData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_dynamicdetail")) {
                Map<String, String> parms = UrlUtils.getQueryParams(uri);
                // Opens the detail only when both dynamic_id and show_keyboard are present;
                // show_keyboard decides whether the keyboard opens.
                if (parms != null && parms.containsKey("dynamic_id") && parms.containsKey("show_keyboard")) {
                    String dynamicId = parms.get("dynamic_id");
                    String showKeyBoard = parms.get("show_keyboard");
                    startActivity(DynamicDetailActivity32.getIntent(getContext(), dynamicId, ValidationUtils.isTrueString(showKeyBoard)));
                }
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_home_page_mine")) {
                startActivity(TabActivity_32.Companion.getIntent(getActivity(), TabActivity_32.Companion.getTabMine()));
                return true;
            } else if (UrlUtils.isSameHost(uri, "https://hxsapp_ble_hardware_page")) {
                Map<String, String> parms = UrlUtils.getQueryParams(uri);
                // The scales parameter is read as a boolean through isTrueString.
                com.privilor.hxs.tool.ActivityNavigator.getInstance().openBleHardware(getContext(), ValidationUtils.isTrueString(parms.get("scales")));
                return true;
            } else if (JsBridgeManager.getInstance().handleUrl(mWebView, uri)) {
                return true;
            }
            // Destinations matched by the jump config open natively and the page does not
            // navigate.
            if (isAllowedHost(uri)) {
                return true;
            }
            // Only URLs left to the web view become currUrl, so later reloads target the page
            // really shown.
            currUrl = uri;
            return super.shouldOverrideUrlLoading(view, uri);
        }

        private boolean isAllowedHost(String url) {
            // The character class also contains '|', so the host part ends at the first '/', '#',
            // '?' or '|'.
            String uri = url.replaceFirst("https{0,1}://", "").replaceFirst("[/|#|?]{1}[\\w\\W]*", "");
            String withBrackets = null;
            if (url.contains("#")) {
                withBrackets = url.substring(url.indexOf("#"), url.length()).replaceFirst("#", "");
            } else if (url.contains("?")) {
                // Unlike the '#' case this removes every '?', not only the leading one.
                withBrackets = url.substring(url.indexOf("?"), url.length()).replace("?", "");
            }
            if (JumpConfigState.JumpNavigator.jumpByExtType(getContext(), uri, withBrackets)) {
                return true;
            }
            return JumpConfigState.JumpNavigator.importAssetConfig(getContext()) && JumpConfigState.JumpNavigator.jumpByExtType(getContext(), uri, withBrackets);
        }

        //加载完毕后
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (view != null) {
                try {
                    if (!TextUtils.isEmpty(view.getTitle())) {
                        Logger.logInfoDefault("onPageFinished:" + view.getTitle());
                        setWebTitle(view.getTitle());
                    }
                } catch (Exception e) {

                }

            } else {
                return;
            }
            if (!loadFail) {
                if (layoutReload.getVisibility() != View.GONE) {
                    layoutReload.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Every SSL error cancels the load, so pages with certificate errors do not load and
            // no overlay is shown for them.
            sslErrorHandler.cancel();
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String s, String s1) {
            super.onReceivedError(webView, errorCode, s, s1);
            setWebViewErrorStat(errorCode);
        }
    }

    /**
     * Handles file choosing, the progress bar and titles for the web view.
     */
    class AppChromeClient extends WebChromeClient {

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            if (mValueCallback != null) {
                mValueCallback.onReceiveValue(null);
            }
            mValueCallback = uploadFile;
            String types = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
            startFileChoice(types);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            if (mValueCallbacks != null) {
                mValueCallbacks.onReceiveValue(null);
            }
            mValueCallbacks = filePathCallback;
            String types = fileChooserParams == null || fileChooserParams.getAcceptTypes() == null || fileChooserParams.getAcceptTypes().length <= 0 ? "*/*" : fileChooserParams.getAcceptTypes()[0];
            startFileChoice(types);

            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);
            if (newProgress >= 90) {
                webProgressBar.setVisibility(GONE);
            } else {
                webProgressBar.setVisibility(VISIBLE);
                webProgressBar.setProgress(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (TextUtils.isEmpty(title)) {
                return;
            }
            try {
                setDefaleBarAndTitletext(title);
                Logger.logInfoDefault("onReceivedTitle:" + title);
                setWebTitle(title);
            } catch (Exception e) {

            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Opens a system content chooser whose result returns as request 7672; if starting it throws,
     * the app's own single-photo picker opens instead.
     */
    private void startFileChoice(String acceptType) {
        try {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
            getActivity().startActivityForResult(Intent.createChooser(i, "File Chooser"), 7672);
        } catch (Exception e) {
            AppPhotoPicker.startPickOne(getActivity());
        }
    }

    /**
     * Returns null when the view's context is not an Activity.
     */
    private Activity getActivity() {
        return getContext() instanceof Activity ? (Activity) getContext() : null;
    }

    private BaseToolBarActivity getBaseToolBarActivity() {
        return getContext() instanceof BaseToolBarActivity ? (BaseToolBarActivity) getContext() : null;
    }

    //初始化账单dialog
    private void initBillDialog() {
        // The dialog is kept while it is open; each call shows it again, and after a dismiss the
        // next call builds a new one.
        if (billDialog == null) {
            billDialog = new BillDialog(getActivity(), R.style.MyDialogAnimation);
            billDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    removeDialog();
                }
            });
            billDialog.setCancelable(true);
            billDialog.setCanceledOnTouchOutside(true);
        }
        billDialog.show();
    }

    /**
     * Called from the dismiss listener, so the field is cleared once the dialog closes.
     */
    private void removeDialog() {
        if (billDialog != null) {
            billDialog.dismiss();
            billDialog = null;
        }
    }

    /**
     * 被观察者数据发送变化
     *
     * @param key       数据变化的key
     * @param valueData 数据
     */
    @Override
    public void postDataUpdate(String key, Object valueData) {

    }

    /**
     * 观察者数据被更新
     *
     * @param key       数据变化的key
     * @param valueData 数据
     */
    @Override
    public boolean onDataUpdate(String key, Object valueData) {
        if ("MEDIA_CHOICE_FINISH".equals(key)) {
            if (valueData == null) {
                return false;
            }
            MediaChoiceResult result = (MediaChoiceResult) valueData;
            ArrayList<String> paths = result.paths;
            if (paths != null && paths.size() != 0) {
                onFileCallback(paths.get(0));
            } else {
                onFileCallback(null);
            }
        }
        return false;
    }

    /**
     * Keeps the page in step with app events by reloading currUrl with a cleared back list.
     */
    class WebViewBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("LOGIN_ACTION")) {
                //登录成功后更新url
                String url = WebUrls.appendSessionAndSign(currUrl);
                loadUrlAndClearBack(url);
            }
            // A separate check from the login one; order and profile changes reload currUrl as it
            // is.
            if (TextUtils.equals("OrderDetail_change", intent.getAction()) || TextUtils.equals("OrderList_change", intent.getAction())) {
                loadUrlAndClearBack(currUrl);
            } else if (TextUtils.equals("USER_OR_FAMILY_PROFILE_MODIFY", intent.getAction())) {
                loadUrlAndClearBack(currUrl);
            }
        }
    }

    /**
     * Reports payment progress for this view; payType is set by the requesting branch before each
     * payment, and orderId comes from onOrderCreated.
     */
    class MyPayBroadcastReceiver extends PayFactory.PayBroadcastReceiver {
        private int payType;//1 文章 2 订单
        private String orderId;

        public void setPayType(int payType) {
            this.payType = payType;
        }

        @Override
        public void onOrderCreated(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void onPayStarted(int requestId) {
            // Article payment (type 1) starts the order query, marks the host RESULT_OK and closes
            // it without waiting; the cast needs the host to be a BaseActivity.
            if (payType == 1) {
                io.reactivex.Observable flowable = ApiClient.createThird(getContext()).createService(StoreApi.class)
                        .orderQueryByArtical(requestId, orderId);
                flowable.subscribe(new NetObserver(getContext(), flowable, new NetBaseCallBack() {
                    @Override
                    public void onNetError(io.reactivex.Observable request, Throwable throwable) {
                    }

                    @Override
                    public void onNetSuccess(io.reactivex.Observable request, Object responseData) {
                    }
                }, false, false));
                ((BaseActivity) getContext()).setResult(Activity.RESULT_OK);
                AppWebView.this.finish();
            } else if (payType == 2) {
                io.reactivex.Observable flowable = ApiClient.createThird(getActivity()).createService(StoreApi.class)
                        .orderQueryByStore(requestId, orderId);
                flowable.subscribe(new NetObserver(getContext(), flowable, new NetBaseCallBack() {
                    @Override
                    public void onNetError(io.reactivex.Observable request, Throwable throwable) {
                    }

                    @Override
                    public void onNetSuccess(io.reactivex.Observable request, Object responseData) {
                        mWebView.loadUrl("javascript:window.hxsapp_update_order_pay('" + orderId + "')");
                    }
                }, false, false));

            }
        }

        @Override
        public void onPaySuccess() {
        }

        @Override
        public void onPayFailed(String errorReason) {
        }
    }

    /**
     * Created on the first payment request and unregistered in onDestroy only if it exists.
     */
    private MyPayBroadcastReceiver myPayBroadcastReceiver;
    private WebViewBroadcastReceiver receiver;

    private void setWebTitle(String title) {
        if (mWebViewEvent != null) {
            mWebViewEvent.setWebTitle(title);
        }
    }

    //显示分享按钮
    private void showShareBtn() {
        if (mWebViewEvent != null) {
            mWebViewEvent.showShareBtn();
        }
    }

    /**
     * Forwards the received page title to the host's default title bar.
     */
    private void setDefaleBarAndTitletext(String title) {
        if (mWebViewEvent != null) {
            mWebViewEvent.setDefaultBarTitle(title);
        }
    }

    private void initJsConsoleMessageView() {
    }
}
