/*
 * Shows a web page inside an activity and, depending on the title string it was started with, adds
 * extra controls: a girth record list with an add dialog, a comment box with a weight-management
 * shortcut, or a button leading to a questionnaire or a slimming plan. initViews binds the views
 * and calls initDatas, which reads the Intent extras, picks the mode and configures the WebView.
 * initToolBar reads the title stored there, so it depends on initDatas having run. Requests go
 * through RequestHelper with a flag array, and onHttpResult dispatches on flag[0], usually
 * reloading the page or calling one of its JavaScript functions so the page reflects the change.
 */
package com.landario.hj.enjoy.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.adapter.GirthAdapter;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.GirthListModel;
import com.landario.hj.enjoy.sharesdk.ShareContent;
import com.landario.hj.enjoy.sharesdk.ShareHelper;
import com.landario.hj.enjoy.ui.base.BaseToolBarActivity;
import com.kymjs.rxvolley.client.HttpParams;

import com.landario.hj.enjoy.util.DialogUtil;

import core.base.device.PhoneUtils;
import core.base.utils.LogUtils;
import core.base.toast.ToastUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;
import core.base.views.recyclerview.AdvanceSwipeRefresh;
import core.base.views.recyclerview.DividerItemDecoration;
import core.base.views.recyclerview.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * describe：WebViewActivity实现分享/评论等<br/>
 */
public class WebViewActivity extends BaseToolBarActivity implements View.OnClickListener, HttpResultListener {

    /**
     * Extra keys written by the start helpers and read in initDatas. WEB_IS_REG shows the
     * questionnaire button, and leaving through the toolbar back button then opens the login
     * screen.
     */
    public static final String WEB_TITLE = "web_title";
    public static final String WEB_URL = "web_url";
    public static final String WEB_IS_REG = "isReg";

    /**
     * Keys for the int extras; both are read back with ERROR_VALUE as the default.
     */
    private static final String PUSEID = "puseid";
    private static final String INFOID = "infoid";
    /**
     * Flag values passed with each request and compared against flag[0] in onHttpResult to pick
     * the handling branch.
     */
    private static final String MESSAGE = "message";
    private static final String ADD_WAIST_HIP = "add_waist_hip";
    private static final String FLAG_NET_GIRTH_LIST = "girth_list";
    private static final String FLAG_NET_DEL_GIRTH_LIST = "del_girth_list";
    private static final String FLAG_NET_ADD_SHARE = "add_share";

    /**
     * Default for missing int extras; infoId or puserid equal to it means the launcher did not
     * supply them.
     */
    private static final int ERROR_VALUE = -1;
    private static final int BTN_FLAG_GO_2_QUESTION = 1;//填写健康问卷
    private static final int BTN_FLAG_GO_2_PLAN = 2;//定制瘦身计划
    /**
     * Set by the dialog confirm handler to whether both girth inputs are non-empty after trimming.
     */
    private boolean isLengthNoZero;

    private Dialog mDialog;
    @Bind(R.id.webView_LlMain)
    LinearLayout mLlMain;
    @Bind(R.id.webView_BtnGo)
    Button mBtnGo;
    @Bind(R.id.et_MessageContent)
    EditText et_MessageContent;
    @Bind(R.id.tv_submitMessage)
    TextView tv_submitMessage;
    @Bind(R.id.iv_information_weight)
    ImageView iv_information_weight;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    @Bind(R.id.checkbox_area)
    CheckBox checkbox_area;
    @Bind(R.id.layout_check_contains)
    LinearLayout layout_check_contains;
    @Bind(R.id.webList_advRefresh)
    AdvanceSwipeRefresh webListAdvRefresh;
    @Bind(R.id.layout_msm)
    LinearLayout layout_msm;
    @Bind(R.id.relative_webvie_contains)
    RelativeLayout relative_webvie_contains;
    private String title;
    private String url;
    private int flag;
    /**
     * infoId is sent as informationId for comments and sharing, and as userType for the girth
     * requests.
     */
    private int infoId;
    private int puserid;

    /**
     * Becomes true after a comment is posted; leaving the page then returns RESULT_OK so the
     * caller can refresh.
     */
    private boolean isBackRefresh = false;
    private boolean mIsReg;
    /**
     * adapter is created on the first page load over mDatas, which holds the girth items received
     * so far; mRequestPageNo is the last page number asked for.
     */
    GirthAdapter adapter;
    int mRequestPageNo;
    private List mDatas = new ArrayList();
    private int[] arrIntFlag;


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_enjoy_webview); // its own layout: the program's activity_webview types webView as AppWebView
        ButterKnife.bind(this);
        initDatas();
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Missing extras leave title and url null and the int fields at ERROR_VALUE.
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(WEB_TITLE);
            url = intent.getStringExtra(WEB_URL);
            infoId = intent.getIntExtra(INFOID, ERROR_VALUE);
            puserid = intent.getIntExtra(PUSEID, ERROR_VALUE);
            LogUtils.debug("infoId=" + infoId + "/puserid=" + puserid);
            mIsReg = intent.getBooleanExtra(WebViewActivity.WEB_IS_REG, false);

            // The title is compared against string resources to choose the page mode. For example,
            // a title equal to title_area_girth shows the checkbox bar and list and starts loading
            // girth records, while an unmatched title hides every extra control.
            if (title.equals(getString(R.string.title_area_girth))) {//围度测量
                layout_check_contains.setVisibility(View.VISIBLE);
                webListAdvRefresh.setVisibility(View.VISIBLE);
                initList();
            } else if (title.equals(getString(R.string.title_my_detail))) {//我的详情
                layout_msm.setVisibility(View.VISIBLE);
                tv_submitMessage.setOnClickListener(mClickListener);// 1.提交评论
                iv_information_weight.setVisibility(View.VISIBLE);
                iv_information_weight.setOnClickListener(mClickListener);// 2.体重管理

            } else if (title.equals(getString(R.string.title_body_report_detail))) {
                //体检报告详情--> 此按钮为填写健康问卷
                flag = BTN_FLAG_GO_2_QUESTION;
                mBtnGo.setText("填写健康问卷");
                // The questionnaire button is shown only for a launch flagged with WEB_IS_REG.
                mBtnGo.setVisibility(mIsReg ? View.VISIBLE : View.GONE);
                mBtnGo.setOnClickListener(mClickListener);

            } else if (title.equals(getString(R.string.title_health_report))) {
                flag = BTN_FLAG_GO_2_PLAN;
                mBtnGo.setText("定制瘦身计划");
                mBtnGo.setVisibility(View.VISIBLE);
                mBtnGo.setOnClickListener(mClickListener);
            } else {
                layout_check_contains.setVisibility(View.GONE);
                webListAdvRefresh.setVisibility(View.GONE);
                layout_msm.setVisibility(View.GONE);
                iv_information_weight.setVisibility(View.GONE);
                mBtnGo.setVisibility(View.GONE);
            }
        }

        WebSettings webSettings = webView.getSettings();
        //1.设置WebView可以执行JS
        webSettings.setJavaScriptEnabled(true);
        //2.允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        //3.允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //4.设置WebView可以访问本地文件系统
        webSettings.setAllowFileAccess(true);
        //5.设置WebView的缓存策略
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }

        // Downloads are handed to whatever app handles ACTION_VIEW for the url; when no such app
        // exists, the failure is only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtils.debug("no activity for download url:" + url);
                }
            }
        });
        webView.setVerticalScrollbarOverlay(true);//设置滚动条覆盖在WebView上
        LogUtils.debug("url:" + url);
        //处理电话、分享等链接跳转
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A tel link is dialled instead of loaded: tel:123 gives the number 123, and
                // returning true keeps the WebView from navigating.
                if (url.startsWith("tel")) {
                    String telNum = url.replace("tel:", "");
                    PhoneUtils.call(mContext, telNum);
                    return true;
                }
                //app:// 形式的分享链接
                else if (url.startsWith("app://") && url.contains("share")) {
                    share();
                    return true;
                }
                // Other links are loaded into this same WebView rather than handed to an external
                // browser.
                webView.loadUrl(url);//其他链接也请求url并显示
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100 and shown again for any lower value,
                // so each new navigation brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });//显示加载进度

        // A null url falls back to a fixed start page; otherwise the cache is cleared before
        // loading, in line with the LOAD_NO_CACHE mode set above.
        if (url == null) {
            webView.loadUrl("http://www.baidu.com");
        } else {
            webView.clearCache(true);
            webView.loadUrl(url);
        }
        checkbox_area.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // In girth mode the checkbox switches between the two views: unchecked shows the
                // web page container, checked shows the record list.
                if (!checkbox_area.isChecked()) {
                    relative_webvie_contains.setVisibility(View.VISIBLE);
                    webListAdvRefresh.setVisibility(View.GONE);
                } else {
                    webListAdvRefresh.setVisibility(View.VISIBLE);
                    relative_webvie_contains.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 初始化围度查询列表
     */
    private void initList() {
        // Paging is driven by mAdvRefreshListener, whose getPageData calls loadAdvRefreshData with
        // the requested page number.
        webListAdvRefresh.setLayoutManager(1, 1, null);
        webListAdvRefresh.getRecyclerview().addItemDecoration(new DividerItemDecoration(mContext, 1));
        webListAdvRefresh.setListener(mAdvRefreshListener);
        webListAdvRefresh.showRefresh();
    }




    @Override
    protected void initToolBar() {
        initTooBarView();
        // The toolbar is only set up for a non-empty title.
        if (!StringUtils.isEmpty(title)) {
            setToolBar(new int[]{View.VISIBLE, 0, View.GONE, View.GONE}, new String[]{title, ""}, mClickListener);
        }
        // The right icon chosen here matches the title_bar_IvRight case in mClickListener: the
        // record icon opens the girth dialog and the share icon opens the share panel.
        if (title.equals(getString(R.string.title_area_girth))) {
            setToolBarRightIcon(R.mipmap.ic_c21_01);
        } else if (title.equals(getString(R.string.title_body_report_detail)) || title.equals(getString(R.string.title_health_report_detail))) {
            setToolBarRightIcon(R.mipmap.ic_c17_01);// 分享
        }
    }

    /**
     * click listener
     */
    View.OnClickListener mClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            // Parameters are built for every click, but only the comment submission uses them.
            final HttpParams params = ApiConfig.createParams(true);
            String message;
            switch (v.getId()) {
                case R.id.title_bar_left:// 返回
                    // A posted comment makes the caller receive RESULT_OK before this page closes.
                    if (isBackRefresh) {
                        setResult(RESULT_OK);//有更新回到主页刷新
                    }
                    back();
                    //如果返回后需要跳转到登陆Activity
                    if (mIsReg) {
                        LoginActivity.start(mContext);
                    }
                    break;
                case R.id.title_bar_IvRight:// 右侧图标：记录体围或分享
                    // The same toolbar icon acts differently by title, mirroring the icon choice
                    // in initToolBar.
                    if (title.equals(getString(R.string.title_area_girth))) {
                        //弹出记录体围对话框
                        View mRootView = getLayoutInflater().inflate(R.layout.dialog_record, null);
                        // mDialog is kept so dissDialog can close it and the activity's own
                        // onClick can read its input fields. Both dialog buttons are routed to
                        // that onClick.
                        mDialog = DialogUtil.createDialog(WebViewActivity.this, mRootView);

                        TextView tv_cancel = (TextView) mRootView.findViewById(R.id.web_TvCancle);
                        tv_cancel.setOnClickListener(WebViewActivity.this);
                        TextView btn_confirm = (TextView) mRootView.findViewById(R.id.web_TvConfirm);
                        btn_confirm.setOnClickListener(WebViewActivity.this);
                    } else if (title.equals(getString(R.string.title_body_report_detail)) || title.equals(getString(R.string.title_health_report_detail))) {
                        ShareContent content = new ShareContent();
                        // The shared title is the page url itself, unlike share(), which builds a
                        // share link from infoId.
                        content.title = url;
                        content.text = "分享到";
                        content.imageRes = R.mipmap.ic_logo_png;
                        ShareHelper.showShare(mContext, content, shareListener);
                    }
                    break;
                case R.id.tv_submitMessage:// 1.提交评论
                    message = et_MessageContent.getText().toString().trim();
                    LogUtils.debug("infoId=" + infoId + ",message=" + message + ",length=" + message.length());

                    // A comment is only sent with a non-blank message and an infoId that was
                    // supplied at launch.
                    if (message.length() > 0 && infoId != ERROR_VALUE) {
                        params.put("informationId", "" + infoId);
                        params.put("content", message);
                        // infoId rides along as flag[1] so onHttpResult can pass it to the page's
                        // updateComment script.
                        RequestHelper.getInstance().flags(MESSAGE, "" + infoId).params(params)
                                .request(ApiConfig.ADD_COMMENT, WebViewActivity.this);
                    } else {
                        ToastUtils.show(mContext, "评论不能为空");
                    }
                    break;
                case R.id.iv_information_weight:// 2.体重管理
                    WeightManagerActivity.startB10(mContext, true);
                    break;

                case R.id.webView_BtnGo://本页两个按钮的调用,不同的地方调用不同的Activity
                    // flag was set in initDatas from the title; for any other title it stays 0 and
                    // a click does nothing.
                    if (flag == BTN_FLAG_GO_2_PLAN) {//定制瘦身计划
                        SelectedPlanActivity.start(mContext, true);
                    } else if (flag == BTN_FLAG_GO_2_QUESTION) {//填写健康问卷
                        QuestionActivity.start(mContext, mIsReg);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * dismiss dialog
     */
    private void dissDialog() {
        // Does nothing when no dialog was created or when it is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * load a page of girth records
     */
    private void loadAdvRefreshData(int requestPageNo) {
        HttpParams params = new HttpParams();
        params.put("userType", infoId);
        params.put("userId", UserPrefs.getUserId());
        params.put("page", "" + requestPageNo);
        // Each request asks for one page of 15 girth records.
        params.put("rows", 15);
        // puserid keeps ERROR_VALUE (-1) when the launcher gave none, and then puserId is left out
        // of the request.
        if (puserid != -1) {
            params.put("puserId", puserid);
        }
        // The adapter is created once and shares mDatas, so later pages merged into mDatas by
        // dealResult appear after notifyDataSetChanged.
        if (adapter == null) {
            adapter = new GirthAdapter(mDatas, itemClickListener, this);
            webListAdvRefresh.setAdapter(adapter);
        }

        RequestHelper.getInstance().params(params)
                .flags(FLAG_NET_GIRTH_LIST)
                .request(ApiConfig.GIRTH_LIST, this);
    }

    /**
     * advance refresh callback
     */
    AdvanceSwipeRefresh.AdvRefreshListener mAdvRefreshListener = new AdvanceSwipeRefresh.AdvRefreshListener() {
        @Override
        public void getPageData(int requestPageNo) {
            // The page number is kept so that recording a new girth can reload this same page.
            mRequestPageNo = requestPageNo;
            loadAdvRefreshData(requestPageNo);
        }
    };

    /**
     * click listener between item
     */
    OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            ToastUtils.show(WebViewActivity.this, "点击了：" + position);
        }
    };

    /**
     * start a Intent
     *
     * @param context
     * @param title
     * @param url
     * @param isReg
     */
    public static void start(Context context, String title, String url, boolean isReg) {
        // Registration launch: isReg makes the page show the questionnaire button and open login
        // on toolbar back.
        Bundle bundle = new Bundle();
        bundle.putString(WEB_TITLE, title);
        bundle.putString(WEB_URL, url);
        bundle.putBoolean(WebViewActivity.WEB_IS_REG, isReg);
        go2Act(context, WebViewActivity.class, bundle);
    }


    /**
     * Plain launch with only title and url; isReg then reads as false and both int extras as
     * ERROR_VALUE.
     */
    public static void start(Context context, String title, String url) {
        Bundle bundle = new Bundle();
        bundle.putString(WEB_TITLE, title);
        bundle.putString(WEB_URL, url);
        go2Act(context, WebViewActivity.class, bundle);
    }

    /**
     * Launch for pages that need an information id and a user id, which are used for comments,
     * sharing and girth records.
     */
    public static void start(Context context, String title, String url, int infoid, int puseid) {
        Bundle bundle = new Bundle();
        bundle.putString(WEB_TITLE, title);
        bundle.putString(WEB_URL, url);
        bundle.putInt(PUSEID, puseid);
        bundle.putInt(INFOID, infoid);
        go2Act(context, WebViewActivity.class, bundle);
    }

    /**
     * Same extras as the int-taking start, but started for a result so the caller sees RESULT_OK
     * after a comment.
     */
    public static void startForResult(Activity activity, String title, String url, int infoid, int puseid, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(WEB_TITLE, title);
        bundle.putString(WEB_URL, url);
        bundle.putInt(PUSEID, puseid);
        bundle.putInt(INFOID, infoid);
        startForResult(activity, WebViewActivity.class, requestCode, bundle);
    }

    /**
     * 返回键先在WebView内后退
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Back first walks the WebView history; the base class handles the key only when no
        // history is left, or for any other key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed here and paused in onPause, so the page's processing follows the
        // activity lifecycle.
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the base class finishes destroying the activity.
        remove();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    private void remove() {
        if (webView != null) {
            // Detaching from the parent before destroy keeps the destroyed WebView out of the view
            // tree.
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * 用于分享后接口调用统计
     */
    PlatformActionListener shareListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtils.debug("分享成功 onComplete");
            LogUtils.debug("platform :" + platform.getName());
            // A completed share is reported with the platform name; when that request succeeds,
            // onHttpResult asks the page to refresh its share count.
            addShare(infoId, 1, platform.getName());
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            LogUtils.debug("分享成功 onError");

        }

        @Override
        public void onCancel(Platform platform, int i) {
            LogUtils.debug("分享成功 onCancel");

        }
    };

    /**
     * 分享接口
     */
    private void share() {
        ShareContent content = new ShareContent();
        content.title = "好享瘦分享";
        content.text = "好享瘦分享";
        content.imageRes = R.mipmap.ic_logo_png;

        // The share link is built from INFORMATION_SHARE with informationId set, and it is used
        // both as the title link and as the content link.
        final HttpParams params = ApiConfig.createParams(false);
        params.put("informationId", "" + infoId);
        content.titleUrl = ApiConfig.buildUrl(ApiConfig.INFORMATION_SHARE, params);
        content.url = ApiConfig.buildUrl(ApiConfig.INFORMATION_SHARE, params);
        ShareHelper.showShare(mContext, content, shareListener);
    }

    /**
     * add share times
     */
    private void addShare(int objectId, int beenShareType, String sharePlate) {
        HttpParams params = ApiConfig.createParams(true);
        params.put("objectId", objectId);
        params.put("beenShareType", beenShareType);
        params.put("sharePlate", sharePlate);
        // Only the share completion callback calls this; the response lands in the
        // FLAG_NET_ADD_SHARE branch of onHttpResult.
        RequestHelper.getInstance().params(params)
                .flags(FLAG_NET_ADD_SHARE)
                .request(ApiConfig.ADD_SHARE, this);
    }

    /**
     * 删除体围记录
     */
    public void deleteFamilyUser(int familyId, int position) {
        final HttpParams params = ApiConfig.createParams(true);
        params.put("waistHipIdArray", familyId);
        // The record id is sent as waistHipIdArray and also carried as flag[1], so the result
        // handler can find the item to remove; for example, id 42 travels as "42" and is parsed
        // back to 42.
        RequestHelper.getInstance().params(params).flags(FLAG_NET_DEL_GIRTH_LIST, String.valueOf(familyId))
                .request(ApiConfig.DEL_GIRTH, this);
    }

    /**
     * 返回时通知主页刷新
     */
    @Override
    public void onBackPressed() {
        // Leaves like the toolbar back button, but without the login redirect.
        if (isBackRefresh) {
            setResult(RESULT_OK);
        }
        back();
    }


    /**
     * http result call back listener
     */
    @Override
    public void onHttpResult(String result, int errCode, String[] flag, String message) {
        // Nothing happens here unless ResultChecker accepts the response; each branch then updates
        // local views and reloads or scripts the page.
        if (ResultChecker.check(this, result, errCode, message)) {
            if (MESSAGE.equals(flag[0])) {
                et_MessageContent.setText("");
                LogUtils.debug("评论成功");
                isBackRefresh = true;
                // Calls the page's updateComment with the user id and the infoId from flag[1]; for
                // example, user 7 and info 15 give updateComment(7, 15).
                webView.loadUrl("javascript:updateComment(" + UserPrefs.getUserId() + ", " + flag[1] + ")");
            } else if (ADD_WAIST_HIP.equals(flag[0])) {//添加体围信息
                ToastUtils.show(mContext, "记录成功");
                // Reloads the last requested list page so the new record appears, then reloads the
                // web page from the network.
                loadAdvRefreshData(mRequestPageNo);
                webView.clearCache(true);
                webView.loadUrl(url);
            } else if (FLAG_NET_GIRTH_LIST.equals(flag[0])) {
                // The response is parsed into BaseBean<GirthListModel>. A null list shows the
                // list's error view, while a null data object leaves the list as it is.
                BaseBean<GirthListModel> baseBeanModel = JSON.parseObject(result, new TypeReference<BaseBean<GirthListModel>>() {
                }.getType());
                GirthListModel girthListModel = baseBeanModel.getData();
                if (girthListModel != null) {
                    List<GirthListModel.WaistHipListBean> list = girthListModel.getWaistHipList();
                    LogUtils.debug(String.valueOf(list));
                    if (list != null) {

                        webListAdvRefresh.dealResult(mDatas, list);
                        adapter.notifyDataSetChanged();
                    } else {
                        webListAdvRefresh.showErrorView();
                    }
                }
                // The web page is reloaded after every list page as well.
                webView.clearCache(true);
                webView.loadUrl(url);

            } else if (FLAG_NET_DEL_GIRTH_LIST.equals(flag[0])) {
                LogUtils.debug("删除成功");
                // flag[1] holds the id sent by deleteFamilyUser. Only the first item with that id
                // is removed, and with no match the list stays as it was.
                int delId = Integer.parseInt(flag[1]);
                for (int i = 0; i < mDatas.size(); i++) {
                    if (((GirthListModel.WaistHipListBean) mDatas.get(i)).getId() == delId) {
                        mDatas.remove(i);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
                webView.clearCache(true);
                webView.loadUrl(url);
            } else if (FLAG_NET_ADD_SHARE.equals(flag[0])) {
                // Tells the page script to refresh its own share count.
                webView.loadUrl("javascript:ajaxUpdateShareCount()");
            }
        }
    }

    /**
     * 记录体围对话框的按钮点击
     */
    @Override
    public void onClick(View v) {
        // Handles only the two dialog buttons wired in mClickListener; every other click goes to
        // mClickListener itself.
        final HttpParams params = ApiConfig.createParams(true);
        switch (v.getId()) {

            case R.id.web_TvCancle:
                dissDialog();
                break;
            case R.id.web_TvConfirm://记录体围
                // Both inputs are read from mDialog, so this relies on the dialog built by the
                // toolbar click.
                EditText et_waistline = (EditText) mDialog.findViewById(R.id.dialog_EtHipline);
                String waistline = ((EditText) mDialog.findViewById(R.id.dialog_EtWaistline)).getText().toString().trim();
                String hipline = et_waistline.getText().toString().trim();
                if (hipline.length() > 0 && waistline.length() > 0) {
                    isLengthNoZero = true;
                } else {
                    isLengthNoZero = false;
                }
                // Both values must be non-empty and infoId positive, so ERROR_VALUE or 0 blocks
                // the request. The dialog closes only when a request is sent, so after the toast
                // it stays open for correction.
                if (isLengthNoZero && infoId > 0) {
                    params.put("puserId", puserid);
                    params.put("userType", infoId);
                    params.put("waistline", waistline);
                    params.put("hipline", hipline);
                    RequestHelper.getInstance().params(params).flags(ADD_WAIST_HIP)
                            .request(ApiConfig.ADD_WAIST_HIP, this);//记录体围
                    dissDialog();
                } else {
                    ToastUtils.show(this, "输入项不能为空");
                }
                break;

        }
    }

}
