/*
 * Hosts a web page in a full-screen activity and connects it to the app's toolbar, sharing flow
 * and analytics events. Static starters pack the URL, the launching screen's simple class name and
 * display flags into an Intent; onNewIntent reads them, or a deep-link URI when no URL extra is
 * present, and loads the page. The web view calls back through WebViewEvent to set titles, show or
 * hide the toolbar, offer a share button or close the screen. Most tracking is chosen by matching
 * substrings of extra_url together with the launcher name and the other live screens, so extra_url
 * must be set before any share or destroy event fires.
 */
package com.privilor.hxs.activity;

import java.util.LinkedHashSet;
import java.util.Set;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32;
import com.privilor.hxs.api.BaseApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.ShareEntity;
import com.privilor.hxs.conf.UrlRule;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.intf.PermissionRequestCallBack;
import com.privilor.hxs.intf.ShareCallback;
import com.privilor.hxs.intf.WebViewEvent;
import com.privilor.hxs.manger.UserPowerChecker;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.share.ShareHelper;
import com.privilor.hxs.util.ViewUtilsKt;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.UrlUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.widget.AppWebView;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.sdk.intf.BuryDataGetter;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.HashMap;

public class TbsWebViewActivity extends BaseToolBarActivity implements WebViewEvent, NetBaseCallBack, BuryDataGetter {
    /**
     * Intent keys read back in onNewIntent; the "from" and IS_DIALOG extras are also read straight
     * from getIntent() by setTheme, loadAnim and back.
     */
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_SHOW_CLOSE = "EXTRA_SHOW_CLOSE";
    public static final String EXTRA_SHOW_BACK = "EXTRA_SHOW_BACK";
    public static final String EXTRA_MSG = "EXTRA_MSG";
    public static final String EXTRA_CONTEXT_NAME = "EXTRA_CONTEXT_NAME";
    public static final String EXTRA_IS_DIALOG = "IS_DIALOG";
    public boolean isDialog = false;
    /**
     * URL used for every event match; it stays null until a URL is resolved and is set to "" in
     * message-only mode, so the substring checks then never match.
     */
    protected String extra_url;
    @BindView(R.id.webView)
    AppWebView webView;
    @BindView(R.id.emptyFrameLayout)
    EmptyFrameLayout emptyFrameLayout;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    /**
     * Simple class name of the screen that launched this one, compared against "TabActivity" to
     * choose event ids.
     */
    private String mContextName;
    /** The other screens alive when this one opened. */
    private final Set<String> mActivityList = new LinkedHashSet<>();
    /**
     * Also decides whether finish() plays the slide-out animation.
     */
    private boolean showCloseBtn;
    private boolean showbackBtn;

    /**
     * Appends the session token before launching; startDrWebViewNoPing is the variant that passes
     * the URL through unchanged.
     */
    public static void startDrWebView(Context context, String url) {
        startDrWebViewNoPing(context, WebUrls.appendSessionToken(url));
    }

    /**
     * The token is appended first and the parameters are replaced afterwards, so the replacement
     * sees the URL that already carries the token; a null or empty map skips the replacement.
     */
    public static void startDrWebView(Context context, String url, HashMap<String, String> params) {
        url = WebUrls.appendSessionToken(url);
        if (!ValidationUtils.isEmpty(params)) {
            url = WebUrls.replaceParams(url, params);
        }
        startDrWebViewNoPing(context, url);
    }

    /**
     * Launches with no URL, only a message; onNewIntent handles EXTRA_MSG first and returns, so no
     * page is loaded and the back and close flags are never read.
     */
    public static void startDrWebViewForEmptyUrl(Context context, String msg) {
        Intent intent = new Intent(context, TbsWebViewActivity.class);
        intent.putExtra(EXTRA_MSG, msg);
        intent.putExtra(EXTRA_CONTEXT_NAME, context.getClass().getSimpleName());
        context.startActivity(intent);
    }

    public static void startDrWebViewNoPing(Context context, String url) {
        Intent intent = new Intent(context, TbsWebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_CONTEXT_NAME, context.getClass().getSimpleName());
        context.startActivity(intent);
    }

    /**
     * isDialog is stored under EXTRA_IS_DIALOG, which makes back() send a letter-status request on
     * every back press.
     */
    public static void startDrWebViewPing(Context context, String url, boolean isDialog) {
        Intent intent = new Intent(context, TbsWebViewActivity.class);
        intent.putExtra(EXTRA_URL, WebUrls.appendSessionToken(url));
        intent.putExtra(EXTRA_CONTEXT_NAME, context.getClass().getSimpleName());
        intent.putExtra(EXTRA_IS_DIALOG, isDialog);
        context.startActivity(intent);
    }

    /**
     * The context must be a BaseActivity, because the cast and startActivityForResult need one;
     * any other context throws ClassCastException. The pop-up enter animation runs only when
     * showbackBtn is true.
     */
    public static void startDrWebViewWithResult(Context context, String url, int
            requestCode, boolean showbackBtn) {
        Intent intent = new Intent(context, TbsWebViewActivity.class);
        intent.putExtra(EXTRA_URL, WebUrls.appendSessionToken(url));
        intent.putExtra(EXTRA_CONTEXT_NAME, context.getClass().getSimpleName());
        intent.putExtra(EXTRA_SHOW_BACK, showbackBtn);
        BaseActivity activity = (BaseActivity) context;
        activity.startActivityForResult(intent, requestCode);
        if (showbackBtn)
            activity.overridePendingTransition(R.anim.popup_show, R.anim.sign_standend);
    }

    /**
     * Same as the method above except that the flag goes to EXTRA_SHOW_CLOSE, which also turns on
     * the matching exit animation in finish().
     */
    public static void startDrWebViewNoPinWithResult(Context context, String url, int
            requestCode, boolean b) {
        Intent intent = new Intent(context, TbsWebViewActivity.class);
        intent.putExtra(EXTRA_URL, WebUrls.appendSessionToken(url));
        intent.putExtra(EXTRA_CONTEXT_NAME, context.getClass().getSimpleName());
        intent.putExtra(EXTRA_SHOW_CLOSE, b);
        BaseActivity activity = (BaseActivity) context;
        activity.startActivityForResult(intent, requestCode);
        if (b)
            activity.overridePendingTransition(R.anim.popup_show, R.anim.sign_standend);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * The event listener is attached before onNewIntent so that page callbacks fired during the
     * first load reach this activity.
     */
    @Override
    public void initView(Bundle bundle) {
        webView.setWebViewEvent(this);
        onNewIntent(getIntent());
        /*==========小哈领取气球----START=========*/
        loadAnim();
        /*==========小哈领取气球----END=========*/
    }

    /*==========小哈领取气球----START=========*/
    private void sendLetterStatus() {
        // Fire-and-forget request: both callbacks are empty, so neither success nor failure has
        // any effect on the screen.
        BaseApi result = ApiClient.createSeventh(this).createService(BaseApi.class);
        Observable observable = result.sendLetterStatus("1", "0");
        http(observable, new NetBaseCallBack() {
            @Override
            public void onNetSuccess(Observable observable, Object data) {
            }

            @Override
            public void onNetError(Observable observable, Throwable t) {
            }
        }, false, false, false);
    }

    private void loadAnim() {
        // Runs only when launched with the boolean "from" extra. The root stays invisible while
        // the animation plays and is shown once the animated value passes 0.5.
        if (getIntent().getBooleanExtra("from", false)) {
            rootView.setVisibility(View.INVISIBLE);
            ViewUtilsKt.playLottieAnimation(rootView, R.raw.ballon, null, -1,
                    new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {
                        }
                    }).addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    // The animated value is read through toString and parsed as a double, so any
                    // numeric boxed type works; for a value of 0.6 the root becomes visible, and
                    // at 0.5 it does not.
                    if (ValidationUtils.isNotEmpty(animator) && ValidationUtils.isNotEmpty(animator.getAnimatedValue())) {
                        if (Double.parseDouble(animator.getAnimatedValue().toString()) > 0.5) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }
    /*==========小哈领取气球----END=========*/


    /*==========小哈领取气球----START=========*/
    @Override public void setTheme(int id) {
        // The requested theme id is ignored. The "from" extra alone picks the transparent or the
        // normal app theme, which the balloon animation relies on to show over the previous
        // screen.
        if (getIntent().getBooleanExtra("from", false)) {
            super.setTheme(R.style.APPTransparentTheme);
        } else {
            super.setTheme(R.style.APPTheme);
        }

    }

    /*==========小哈领取气球----END=========*/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mContextName = intent.getStringExtra(EXTRA_CONTEXT_NAME);
        // The set is never cleared, so a repeated onNewIntent merges more names into it.
        // LinkedHashSet removes duplicates and keeps the first-seen order that onDestroy reads
        // with toArray()[0].
        mActivityList.addAll(BaseActivity.liveScreens);
        mActivityList.remove(getClass().getSimpleName());
        showCloseBtn = intent.getBooleanExtra(EXTRA_SHOW_CLOSE, false);
        showbackBtn = intent.getBooleanExtra(EXTRA_SHOW_BACK, false);
        String msg = intent.getStringExtra(EXTRA_MSG);
        // Message mode shows the empty-state text with a fixed title and returns before any
        // toolbar icon or page load.
        if (ValidationUtils.isNotEmpty(msg)) {
            setDefaleBarAndTitletext("好享瘦");
            emptyFrameLayout.showNoDataMsg(msg);
            extra_url = "";
            return;
        }

        setDefaleBarAndTitletext("加载中...");

        // The back icon is set first and the close icon second, so when both flags are true the
        // close icon's call comes last.
        if (showbackBtn) {
            setToolBarLeftIcon(R.drawable.back_state_style, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (showCloseBtn) {
            setToolBarLeftIcon(R.mipmap.icon_web_close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        String url = "";
        boolean fromScheme = false;
        //正常途径
        if (intent.hasExtra(EXTRA_URL)) {
            url = intent.getStringExtra(EXTRA_URL);
            extra_url = url;
        } else {
            //URL SCHEME方式启动
            fromScheme = true;
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.getQueryParameter("url");
                url = WebUrls.appendSessionToken(url);
                extra_url = url;
            }
        }

        // The same parsed value drives both loadUrl and the push-event id in sendBury.
        int configValue = UrlUtils.parseConfigValue(url);

        // Push tracking applies only to deep-link launches; sendBury also returns early unless the
        // URI carries a true fromPush flag.
        if (fromScheme) {
            sendBury(intent, url, configValue);
        }

        Logger.logDebug("loadUrl:" + url);
        webView.loadUrl(url, configValue);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out animation matches the pop-up entry used by startDrWebViewNoPinWithResult,
        // and overridePendingTransition must follow super.finish() to take effect.
        if (showCloseBtn)
            overridePendingTransition(R.anim.sign_standend, R.anim.popup_hide);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    public void back() {
        // In dialog mode the status request is sent on every back press, even when the press only
        // navigates the page history.
        if (getIntent().getBooleanExtra(EXTRA_IS_DIALOG, false)) {
            sendLetterStatus();
        }
        if (null != webView) {
            // The activity's own back runs only when tryBack returns true; when it returns false
            // the screen stays open.
            if (webView.tryBack()) {
                super.back();
            }
        } else {
            super.back();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != webView) {
            // Forwards results, such as those from pages that started another activity, so the web
            // view can finish its pending request.
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != webView) {
            webView.onResume();
        }
    }

    @Override
    public void requestHiddenShowTitle(boolean isHiddenShow) {
        View toolbar = findViewById(R.id.toolbar);
        if (null == toolbar)
            return;
        // true shows the toolbar; false uses GONE rather than INVISIBLE, so the page takes up the
        // freed space.
        if (isHiddenShow) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void requestFinish() {
        finish();
    }

    @Override
    public void setWebTitle(final String title) {
        Logger.logDebug("setTitle:" + title + "," + webView.getUrl());
        // The checks compare lowercase substrings of the current URL. The FAQ list wins first;
        // feed pages that are not the feedback page get a submit button; the feedback page hides
        // the right-hand action; anything else just sets the title.
        if (webView.getUrl().toLowerCase().indexOf(WebUrls.getFaqListUrl().toLowerCase()) != -1) {
            setDefaleBarAndTitletext(title);
            // The "my feedback" entry appears only for a logged-in user and loads the feedback
            // page with the session token in this same web view.
            if (UserSession.getInstance().isLoggedIn()) {
                setBarRightTv("我的反馈", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTracker.getInstance().eventId("260146").send();
                        webView.loadUrl(WebUrls.appendSessionToken(WebUrls.getFeedBackUrl()));
                    }
                });
            }
        } else if (webView.getUrl().toLowerCase().indexOf(WebUrls.getFeedUrl().toLowerCase()) != -1 && !webView.getUrl().toLowerCase().contains(WebUrls.getFeedBackUrl().toLowerCase())) {
            setDefaleBarAndTitletext(title);
            setBarRightTv("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.getInstance().eventId("260154").send();
                    // Submission is handed to the page's own commitFeedback script, not done
                    // natively.
                    webView.loadUrl("javascript:window.commitFeedback()");
                }
            });
            setBarRightTvColor(getResources().getColor(R.color.color_333));
        } else if (webView.getUrl().toLowerCase().indexOf(WebUrls.getFeedBackUrl().toLowerCase()) != -1) {
            setBarRightVisibility(View.GONE);
        } else {
            setTitleAfterInitBar(title);
        }
    }

    // 右上角分享
    @Override
    public void showShareBtn() {

        setToolBarRightIcon(R.mipmap.bg_nav_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share type defaults to "article" when the page gave none, and an article
                // type of 7 overrides it with "mall-detail", whatever the page sent.
                int articleType = IntParser.toInt(webView.bury_articleType);
                String shareType = TextUtils.isEmpty(webView.shareType) ? "article" : webView.shareType;
                if (articleType == 7) {
                    shareType = "mall-detail";
                }

                // shareFrom starts at 1, becomes 3 when the article id parses above 0, and is then
                // replaced by the URL category mapping 4→5, 5→6, 7→7. For example, id "88" with
                // category 5 gives 6, and id "0" with category 2 stays 1.
                int shareFrom = 1;
                if (IntParser.toInt(webView.bury_articleId) > 0)
                    shareFrom = 3;
                int matchCategory = UrlRule.matchCategory(webView.getUrl());
                if (matchCategory == 4)
                    shareFrom = 5;
                else if (matchCategory == 5)
                    shareFrom = 6;
                else if (matchCategory == 7)
                    shareFrom = 7;

                // Copies the share fields the page last reported on the web view into a fresh
                // entity, so each tap uses the current page's values.
                com.privilor.hxs.bean.ShareEntity entity = new com.privilor.hxs.bean.ShareEntity();
                entity.articleId = webView.bury_articleId;
                entity.articleType = webView.bury_articleType;
                entity.articleMediaUrl = webView.bury_articleMediaUrl;
                entity.shareUrl = webView.shareUrl;
                entity.shareImg = webView.shareImg;
                entity.shareDescribe = webView.shareDescribe;
                entity.shareTitle = webView.shareTitle;
                entity.urlType = webView.urlType;
                entity.shareFrom = shareFrom;
                entity.shareType = shareType;
                entity.share_act_title = webView.share_act_title;
                entity.share_act_titile_sub = webView.share_act_titile_sub;

                shareRightNow(entity);
                webView.loadUrl("javascript:window.hxsapp_visible_share_btn_mar()");
                // Called with no tag, so the tune-up branches in sendShareButton(String), which
                // need "hxsapp_tune_up_share", never match from this button.
                sendShareButton();
            }
        });
    }

    @Override
    public void setDefaultBarTitle(String title) {
        setTitleAfterInitBar(title);
    }


    /**
     * Opens the shared share panel. The callback turns panel choices into events and reports the
     * outcome back to the page through appShareCallback with "success", "cancel" or "fail".
     */
    @Override
    public void shareRightNow(final com.privilor.hxs.bean.ShareEntity entity) {
        ShareHelper.shareFull(getActivity(),
                entity.shareTitle,
                entity.shareUrl,
                entity.shareImg,
                entity.shareDescribe,
                entity.shareType,
                false,
                entity.shareFrom,
                null,
                this,
                new ShareCallback() {
                    @Override
                    public boolean preShare(String tag) {
                        // The "dynamic" choice opens the publish-dynamic screen with this entity,
                        // but only after the login check passes and the power check grants access;
                        // other tags go straight to event tracking.
                        if (TextUtils.equals("dynamic", tag)) {
                            if (SystemUtils.ensureLoggedIn(getActivity())) {
                                UserPowerChecker.checkPower(getActivity(), new UserPowerChecker.OnPowerCheckedListener() {
                                    @Override
                                    public void onGranted(String permission) {
                                        PublicDynamicActivity32.Companion.start(getActivity(), entity);
                                    }
                                });
                            }
                        }

                        sandBuryShareByname(tag, entity.webToAppUrl);

                        // Returning true lets the panel go on with the chosen share after the
                        // event has been sent.
                        return true;
                    }

                    @Override
                    public boolean preCancel() {
                        // Exceptions from the cancel event are swallowed so that closing the panel
                        // never fails because of tracking.
                        try {
                            sandBuryShareByname("取消", entity.webToAppUrl);
                        } catch (Exception e) {
                        }
                        return true;
                    }

                    @Override
                    public void onComplete(String tag) {
                        String tagJs = String.format("javascript:appShareCallback('%s')", "success");
                        webView.loadUrl(tagJs);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        String tagJs = String.format("javascript:appShareCallback('%s')", "cancel");
                        webView.loadUrl(tagJs);
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        String tagJs = String.format("javascript:appShareCallback('%s')", "fail");
                        webView.loadUrl(tagJs);
                    }
                },
                entity.share_act_title,
                entity.share_act_titile_sub
        );
    }

    /**
     * shareTag is the entity's webToAppUrl, which selects the tune-up variants. Branches are
     * tested in order and the first match wins, so each specific tune-up check must stay above its
     * general page check; a tag matching no case sends nothing.
     */
    private void sandBuryShareByname(String tag, String shareTag) {
        if (extra_url.indexOf("app.hxsapp.com/hxsweb/sportsLessonDetail") != -1) {
            // Sports-lesson pages have no "dynamic" case, so choosing that option on them sends no
            // event.
            String sportsLessonId = getSportsLessonId();
            if ("微博".equals(tag)) {
                EventTracker.getInstance().eventId("210531").param(sportsLessonId).send();
            } else if ("微信".equals(tag)) {
                EventTracker.getInstance().eventId("210532").param(sportsLessonId).send();
            } else if ("朋友圈".equals(tag)) {
                EventTracker.getInstance().eventId("210533").param(sportsLessonId).send();
            } else if ("QQ好友".equals(tag)) {
                EventTracker.getInstance().eventId("210534").param(sportsLessonId).send();
            } else if ("QQ空间".equals(tag)) {
                EventTracker.getInstance().eventId("210535").param(sportsLessonId).send();
            } else if ("取消".equals(tag)) {
                EventTracker.getInstance().eventId("210536").param(sportsLessonId).send();
            }
        } else if (extra_url.indexOf("__videoTv__") != -1 && "TabActivity".equals(mContextName)
                && "hxsapp_tune_up_share".equals(shareTag)) {
            String articleDetailId = getArticleDetailId();
            if ("dynamic".equals(tag)) {
                EventTracker.getInstance().eventId("210589").param(articleDetailId).send();
            } else if ("微信".equals(tag)) {
                EventTracker.getInstance().eventId("210590").param(articleDetailId).send();
            } else if ("朋友圈".equals(tag)) {
                EventTracker.getInstance().eventId("210591").param(articleDetailId).send();
            } else if ("QQ好友".equals(tag)) {
                EventTracker.getInstance().eventId("210592").param(articleDetailId).send();
            } else if ("QQ空间".equals(tag)) {
                EventTracker.getInstance().eventId("210593").param(articleDetailId).send();
            } else if ("微博".equals(tag)) {
                EventTracker.getInstance().eventId("210594").param(articleDetailId).send();
            } else if ("取消".equals(tag)) {
                EventTracker.getInstance().eventId("210595").param(articleDetailId).send();
            }
        } else if (extra_url.indexOf("__videoTv__") != -1) {
            String articleDetailId = getArticleDetailId();
            if ("dynamic".equals(tag)) {
                EventTracker.getInstance().eventId("210564").param(articleDetailId).send();
            } else if ("微信".equals(tag)) {
                EventTracker.getInstance().eventId("210565").param(articleDetailId).send();
            } else if ("朋友圈".equals(tag)) {
                EventTracker.getInstance().eventId("210566").param(articleDetailId).send();
            } else if ("QQ好友".equals(tag)) {
                EventTracker.getInstance().eventId("210567").param(articleDetailId).send();
            } else if ("QQ空间".equals(tag)) {
                EventTracker.getInstance().eventId("210568").param(articleDetailId).send();
            } else if ("微博".equals(tag)) {
                EventTracker.getInstance().eventId("210569").param(articleDetailId).send();
            } else if ("取消".equals(tag)) {
                EventTracker.getInstance().eventId("210570").param(articleDetailId).send();
            }
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/articleDetail") != -1 && "TabActivity".equals(mContextName)
                && "hxsapp_tune_up_share".equals(shareTag)) {
            String articleDetailId = getArticleDetailId();
            if ("dynamic".equals(tag)) {
                EventTracker.getInstance().eventId("211129").param(articleDetailId).send();
            } else if ("微信".equals(tag)) {
                EventTracker.getInstance().eventId("211130").param(articleDetailId).send();
            } else if ("朋友圈".equals(tag)) {
                EventTracker.getInstance().eventId("211131").param(articleDetailId).send();
            } else if ("QQ好友".equals(tag)) {
                EventTracker.getInstance().eventId("211132").param(articleDetailId).send();
            } else if ("QQ空间".equals(tag)) {
                EventTracker.getInstance().eventId("211133").param(articleDetailId).send();
            } else if ("微博".equals(tag)) {
                EventTracker.getInstance().eventId("211134").param(articleDetailId).send();
            } else if ("取消".equals(tag)) {
                EventTracker.getInstance().eventId("211135").param(articleDetailId).send();
            }
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/articleDetail") != -1 && "TabActivity".equals(mContextName)) {
            String articleDetailId = getArticleDetailId();
            if ("dynamic".equals(tag)) {
                EventTracker.getInstance().eventId("211103").param(articleDetailId).send();
            } else if ("微信".equals(tag)) {
                EventTracker.getInstance().eventId("211104").param(articleDetailId).send();
            } else if ("朋友圈".equals(tag)) {
                EventTracker.getInstance().eventId("211105").param(articleDetailId).send();
            } else if ("QQ好友".equals(tag)) {
                EventTracker.getInstance().eventId("211106").param(articleDetailId).send();
            } else if ("QQ空间".equals(tag)) {
                EventTracker.getInstance().eventId("211107").param(articleDetailId).send();
            } else if ("微博".equals(tag)) {
                EventTracker.getInstance().eventId("211108").param(articleDetailId).send();
            } else if ("取消".equals(tag)) {
                EventTracker.getInstance().eventId("211109").param(articleDetailId).send();
            }
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/sportsLessonGraphic") != -1) {
            String sportsLessonId = getSportsLessonId();
            if ("微博".equals(tag)) {
                EventTracker.getInstance().eventId("210542").param(sportsLessonId).send();
            } else if ("微信".equals(tag)) {
                EventTracker.getInstance().eventId("210543").param(sportsLessonId).send();
            } else if ("朋友圈".equals(tag)) {
                EventTracker.getInstance().eventId("210544").param(sportsLessonId).send();
            } else if ("QQ好友".equals(tag)) {
                EventTracker.getInstance().eventId("210545").param(sportsLessonId).send();
            } else if ("QQ空间".equals(tag)) {
                EventTracker.getInstance().eventId("210546").param(sportsLessonId).send();
            } else if ("取消".equals(tag)) {
                EventTracker.getInstance().eventId("210547").param(sportsLessonId).send();
            }
        }
    }

    /**
     * Sends one push-open event chosen by urlType: 2, 1, 3, 4 and 5 each map to their own id, and
     * the 3 case sends no id parameter. Any other value falls back to the URI's pushType, and only
     * a pushType of 19 sends an event, the same one as urlType 4.
     */
    private void sendBury(Intent intent, String url, int urlType) {
        Logger.logInfoDefault("urlType:" + urlType);
        if (intent == null)
            return;
        Uri uri = intent.getData();
        if (uri == null)
            return;
        Logger.logInfoDefault("uri:" + uri);
        String isFormPush = uri.getQueryParameter("fromPush");
        // The URI must carry a fromPush value that isTrueString accepts; otherwise the launch is
        // not counted as a push open.
        if (!ValidationUtils.isTrueString(isFormPush))
            return;
        String id = UrlUtils.getIdFromUrl(url);
        Logger.logInfoDefault("url id:" + id);
        if (urlType == 2) {
            EventTracker.getInstance().eventId("400001").param(id).send();
        } else if (urlType == 1) {
            EventTracker.getInstance().eventId("400002").param(id).send();
        } else if (urlType == 3) {
            EventTracker.getInstance().eventId("400009").send();
        } else if (urlType == 4) {
            EventTracker.getInstance().eventId("400019").param(id).send();
        } else if (urlType == 5) {
            EventTracker.getInstance().eventId("400018").param(id).send();
        } else {
            String type = uri.getQueryParameter("pushType");
            if (!TextUtils.isEmpty(type) && IntParser.toInt(type) == 19) {
                EventTracker.getInstance().eventId("400019").param(id).send();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed even when no URL was ever set, before the null check ends the
        // method.
        super.onDestroy();
        if (null != webView) {
            webView.onDestroy();
        }
        if (extra_url == null) {
            return;
        }

        // Exactly one leave-page event is sent, from the first matching branch, so the order
        // decides which id a URL matching several patterns gets.
        if (extra_url.indexOf("app.hxsapp.com/hxsweb/staticPageJianfei") != -1) {
            EventTracker.getInstance().eventId("210405").send();
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/staticPageMeilijia") != -1) {
            EventTracker.getInstance().eventId("210408").send();
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/sportsLessonDetail") != -1) {
            EventTracker.getInstance().eventId("210529").param(getSportsLessonId()).send();
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/sportsLessonGraphic") != -1) {
            EventTracker.getInstance().eventId("210539").param(getSportsLessonId()).send();
        } else if (extra_url.indexOf("burywk") != -1) {
            EventTracker.getInstance().eventId("210623").send();
        } else if (extra_url.indexOf("__videoTv__") != -1) {
            EventTracker.getInstance().eventId("210562").send();
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/articleDetail") != -1 && "TabActivity".equals(mContextName)) {
            EventTracker.getInstance().eventId("211101").param(getArticleDetailId()).send();
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/reward") != -1 && (mActivityList.size() == 1) && "TabActivity".equals(mActivityList.toArray()[0])) {
            EventTracker.getInstance().eventId("211137").param(getArticleDetailId()).send();
        } else if (extra_url.indexOf("act.hxsapp.com/base/Award/rule/steps-rank-rules") != -1 && (mActivityList.size() == 1) && "TabActivity".equals(mActivityList.toArray()[0])) {
            EventTracker.getInstance().eventId("230915").send();
        }
    }

    /**
     * Network callbacks required by NetBaseCallBack do nothing here; sendLetterStatus passes its
     * own empty callback.
     */
    @Override
    public void onNetError(Observable observable, Throwable t) {

    }

    @Override
    public void onNetSuccess(Observable observable, Object data) {

    }

    public void sendShareButton() {
        sendShareButton(null);
    }

    /**
     * Follows the same first-match order as sandBuryShareByname; with a null shareTag only the
     * non-tune-up branches can match.
     */
    public void sendShareButton(String shareTag) {
        if (extra_url.indexOf("app.hxsapp.com/hxsweb/staticPageJianfei") != -1) {
            EventTracker.getInstance().eventId("210406").send();
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/staticPageMeilijia") != -1) {
            EventTracker.getInstance().eventId("210409").send();
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/sportsLessonDetail") != -1) {
            EventTracker.getInstance().eventId("210530").param(getSportsLessonId()).send();
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/sportsLessonGraphic") != -1) {
            EventTracker.getInstance().eventId("210541").param(getSportsLessonId()).send();
        } else if (extra_url.indexOf("__videoTv__") != -1 && "TabActivity".equals(mContextName)
                && "hxsapp_tune_up_share".equals(shareTag)) {
            EventTracker.getInstance().eventId("210588").param(getArticleDetailId()).send();
        } else if (extra_url.indexOf("__videoTv__") != -1) {
            EventTracker.getInstance().eventId("210563").param(getArticleDetailId()).send();
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/articleDetail") != -1 && "TabActivity".equals(mContextName)
                && "hxsapp_tune_up_share".equals(shareTag)) {
            EventTracker.getInstance().eventId("211128").param(getArticleDetailId()).send();
        } else if (extra_url.indexOf("app.hxsapp.com/hxsweb/articleDetail") != -1 && "TabActivity".equals(mContextName)) {
            EventTracker.getInstance().eventId("211102").param(getArticleDetailId()).send();
        }
    }

    @Override
    public void requestPermission(String[] permissions, PermissionRequestCallBack permissionRequestCallBack) {
        startRequestPermission(permissions, permissionRequestCallBack);
    }

    @Override
    public boolean needCheckAndReturnTabMainActivity() { return true; }

    @Override
    public int getStatBarImageResource() { return 0; }

    private String getSportsLessonId() {
        return extra_url.split("\\?")[0].split("/")[7];
    }

    private String getArticleDetailId() {
        return extra_url.split("\\?")[0].split("/")[5];
    }

    /**
     * Removes only the last occurrence. For s "/x/12/y/12" and part "12" the result is "/x/12/y/";
     * when part is absent s comes back unchanged.
     */
    private static String removeLast(String s, String part) {
        int i = s.lastIndexOf(part);
        return i < 0 ? s : s.substring(0, i) + s.substring(i + part.length());
    }

    @Override
    public void invokeBuryData(com.privilor.sdk.BuryData buryData) {
        String url;
        // Prefers the web view's current URL, which follows in-page navigation, and falls back to
        // the launch URL only without a web view.
        if (this.webView == null) {
            url = this.extra_url;
        } else {
            url = this.webView.currUrl;
        }
        if (url != null && !url.isEmpty()) {
            buryData.pageUrl = url.split("\\?")[0];
            String[] split = buryData.pageUrl.split("/");
            // drop the trailing id segment from detail page paths
            if (Arrays.asList(split).contains("newShopDetail")) {
                buryData.pageUrl = removeLast(buryData.pageUrl, split[split.length - 1]);
            } else if (StringUtils2.isDigitsOnly(split[split.length - 1])) {
                buryData.pageUrl = removeLast(buryData.pageUrl, split[split.length - 1]);
            }
        }
        // Runs even when the URL was null or empty; pageUrl then keeps whatever value it already
        // had, and the category is matched against that.
        buryData.category = UrlRule.matchCategory(buryData.pageUrl) + "";
    }
}
