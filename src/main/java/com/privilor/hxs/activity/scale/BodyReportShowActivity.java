/*
 * Shows one body-composition report from the scale and lets the user step between days, share a
 * screenshot of the report and open its detail pages. initView starts the requests: an invite code
 * when logged in, then either saving a fresh scale result or loading a report by id. Every
 * response comes back through onNetSuccess, which tells requests apart by comparing the Observable
 * it receives with the fields that hold them, so each request is stored in its field before http
 * is called. A loaded report fills mBodyReport and titles, which most click handlers need and
 * check first.
 */
package com.privilor.hxs.activity.scale;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.BodyCompositionActivity;
import com.privilor.hxs.activity.ChatActivityC2C;
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.AdBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BodyReportBean;
import com.privilor.hxs.bean.BodyReportBeanData;
import com.privilor.hxs.bean.InviteBeanBase;
import com.privilor.hxs.bean.ReportBean;
import com.privilor.hxs.bean.WeightScaleResultBean;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.intf.ShareCallback;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.ReportApi;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.share.ShareHelper;
import com.privilor.hxs.util.AdJumpHandler;
import com.privilor.hxs.util.DoubleParser;
import com.privilor.hxs.util.FileDirs;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.MeasureSpecUtil;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.DateUtil;
import com.privilor.hxs.view.MyScrollView;
import com.privilor.hxs.widget.AnDataView;
import com.privilor.hxs.widget.BodyReportDataView;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.EmptyFrameLayout;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.intf.BuryDataGetter;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 体测报告界面
 */

public class BodyReportShowActivity extends BaseActivity implements View.OnClickListener, NetBaseCallBack,
        MyScrollView.onScrollChangedListener, BodyReportDataView.ItemListener, BuryDataGetter {
    @BindView(R.id.tvWeightUnit)
    TextView tvWeightUnit;
    @BindView(R.id.sbr_exception_layout)
    public LinearLayout sbr_exception_layout;
    @BindView(R.id.btnChat)
    ColorLinearRoundTexView btnChat;
    @BindView(R.id.tvAdvice)
    TextView tvAdvice;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.weightLevel)
    TextView weightLevel;
    @BindView(R.id.weightView)
    LinearLayout weightView;
    @BindView(R.id.bmiBtn)
    ColorLinearRoundTexView bmiBtn;
    @BindView(R.id.appTextView)
    TextView appTextView;
    @BindView(R.id.progressBmi)
    AnDataView progressBmi;
    @BindView(R.id.imgCircleAds)
    ImageView imgCircleAds;
    @BindView(R.id.imgScaleAds)
    ImageView imgScaleAds;
    @BindView(2131297068)
    public EmptyFrameLayout emptyLayout;
    @BindView(com.airbnb.lottie.R.id.title)
    View title;
    @BindView(com.airbnb.lottie.R.id.scrollView)
    public MyScrollView scrollView;
    @BindView(com.airbnb.lottie.R.id.time)
    public TextView time;
    @BindView(R.id.leftBtn)
    public View leftBtn;
    @BindView(R.id.rightBtn)
    public View rightBtn;
    @BindView(R.id.linearLayout)
    public View lvContent;
    @BindView(R.id.title_bar_IvRight)
    public View title_bar_IvRight;
    /**
     * Report on screen, set from each report response that carries data; null until then, which is
     * why several click handlers return early.
     */
    private BodyReportBean mBodyReport;
    /**
     * Report id from the launching intent or its deep-link URI; stays null when the page was
     * opened with a scale result to save.
     */
    private String id;
    private static final String EXTRA_NET_DATA = "EXTRA_NET_DATA";
    private static final String EXTRA_WEIGHT_DATA = "EXTRA_WEIGHT_DATA";

    private AdBean communityAds;
    /**
     * Request fields are kept so onNetSuccess can match each response to its request by reference.
     */
    private Observable postObservable;
    private Observable homeObr;
    private Observable delReportObservable;
    private WeightScaleResultBean weightResultBean;
    /**
     * Both views live in the ViewStub layout and stay null until initViewStub inflates it.
     */
    private BodyReportDataView bodyData;
    private AnDataView progressBfi;
    private boolean isDisplay = false;
    private boolean isToday = false;
    /**
     * Root of the inflated stub; non-null means the stub was already inflated and must not be
     * inflated again.
     */
    private View view;
    private AdBean mallAds;
    /**
     * Detail-page entries in the order BodyCompositionActivity is indexed by: bmi at 0, bfr at 1,
     * then the eight body items from 2; rebuilt on each report load.
     */
    private ArrayList<ReportBean> titles = new ArrayList<>();
    private boolean hasShowChatBtn = false;
    /**
     * Scroll offset at which the chat button appears; 0 means not yet measured.
     */
    private int interval = 0;
    /**
     * Appended to the share link; null until the invite-code request succeeds, and then the link
     * gets an empty value.
     */
    private String mInviteCode;
    Observable observableInviteCode;
    @BindView(R.id.layoutAds)
    View layoutAds;
    @BindView(R.id.stubBodyData)
    ViewStub stubBodyData;

    /**
     * Builds an intent carrying a report object under EXTRA_NET_DATA with isDisplay set to true.
     */
    public static Intent getIntent(Context context, BodyReportBeanData data) {
        Intent intent = new Intent(context, BodyReportShowActivity.class);
        intent.putExtra(EXTRA_NET_DATA, data);
        intent.putExtra("isDisplay", true);
        return intent;
    }

    /**
     * Builds an intent that names the report by id; isCache is stored under the isDisplay key.
     */
    public static Intent getIntent(Context context, String id, boolean isCache) {
        Intent intent = new Intent(context, BodyReportShowActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isDisplay", isCache);
        return intent;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // The share button stays hidden until a report with data has loaded.
        title_bar_IvRight.setVisibility(View.INVISIBLE);

        if (UserSession.getInstance().isLoggedIn()) {
            // The invite code is only fetched for a logged-in user, since the request needs the
            // user id.
            observableInviteCode = ApiClient.createFifthCached(this)
                    .createService(AccountApi.class).getInviteCode(UserSession.getInstance().getUserId());
            http(observableInviteCode, this, true, true);
        }

        // A scale result in the intent means a new measurement: it is saved first, and the save
        // response then loads the report by its returned id.
        weightResultBean = (WeightScaleResultBean) intent.getSerializableExtra(EXTRA_WEIGHT_DATA);
        if (weightResultBean != null) {
            postObservable = ReportApi.saveBodyFatReport(this.getActivity(), false, "1", UserSession.getInstance().getUserId(),
                    weightResultBean);
            http(postObservable, this, true, true);

        } else {
            // Otherwise the id comes from the extra, or from the query parameter id of a deep-link
            // URI when the extra is empty.
            id = intent.getStringExtra("id");
            if(TextUtils.isEmpty(id)){
                Uri uri = intent.getData();
                if(uri != null){
                    id = uri.getQueryParameter("id");
                }
            }
            // An empty id is sent as null, so the request carries neither an id nor a date.
            loadData(TextUtils.isEmpty(id) ? null : id, "");
            EventTracker.getInstance().trackEvent("120201").send();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Asks for a report either by id or by a compact date string; callers pass one and leave the
     * other null or empty. The answer arrives in the homeObr branch of onNetSuccess.
     */
    private void loadData(String id, String recordDate) {
        homeObr = ApiClient.createAlternate(BodyReportShowActivity.this.getActivity())
                .createService(SlimApi.class).getReport(id, recordDate);
        http(homeObr, this, true, true);
    }

    @OnClick({R.id.title_bar_IvLeft, R.id.title_bar_IvRight,
            R.id.bmiBtn, R.id.rightBtn, R.id.leftBtn, R.id.imgCircleAds, R.id.imgScaleAds, R.id.btnChat,
            R.id.sbr_normal_save, R.id.sbr_normal_cancel})
    public void xClick(View view) {
        switch (view.getId()) {
            // Keeps the report flagged as abnormal and only hides the prompt.
            case R.id.sbr_normal_save:
                sbr_exception_layout.setVisibility(View.GONE);
                break;
            // Deletes the current report on the server and hides the prompt; nothing happens
            // before a report has loaded, because its id is needed.
            case R.id.sbr_normal_cancel:
                if (mBodyReport == null) return;
                delReportObservable = ApiClient.createAlternate(getActivity()).createService(SlimApi.class).deleteReport(mBodyReport.getId(), "");
                http(delReportObservable, this, true, true);
                sbr_exception_layout.setVisibility(View.GONE);
                break;
            case R.id.title_bar_IvLeft:
                EventTracker.getInstance().trackEvent("231302").send();
                finish();
                break;
            case R.id.title_bar_IvRight:
                if (mBodyReport != null) {
                    try {
                        // The slogan depends on whether the user's sex is "0"; any other value, or
                        // none, gets the second text.
                        String slogan = TextUtils.equals(UserSession.getInstance().getUserInfo().getSex(), "0") ? "称一称自己离女神有多远？" : "称一称自己离男神有多远？";
                        EventTracker.getInstance().trackEvent("300305").send();

                        File cacheDir = FileDirs.getCacheDirectory(this.getActivity());
                        // Screenshot target for every platform except file, named by the current
                        // time in milliseconds inside the app cache directory.
                        final File tmpFile = new File(cacheDir.getAbsolutePath(), System.currentTimeMillis() + ".share");
                        // The shared link is the report page URL plus the report id and the invite
                        // code.
                        ShareHelper.shareContentFlagged(this, "身体数据报告", WebUrls.healthyDataUrl + mBodyReport.getId()+"?inviteCode="+(mInviteCode == null ? "" : mInviteCode), tmpFile.getAbsolutePath(), slogan, "report", true,
                                this, new ShareCallback() {
                                    @Override
                                    public boolean preShare(String platform) {
                                        // Sends one tracking event per platform, comparing the
                                        // name passed in with the translated names of the share
                                        // platforms.
                                        if (platform.equals("dynamic")) {
                                            EventTracker.getInstance().trackEvent("231306").send();
                                        } else if (platform.equals(ShareHelper.translatePlatformName(Wechat.NAME))) {
                                            EventTracker.getInstance().trackEvent("231307").send();
                                        } else if (platform.equals(ShareHelper.translatePlatformName(WechatMoments.NAME))) {
                                            EventTracker.getInstance().trackEvent("231308").send();
                                        } else if (platform.equals(ShareHelper.translatePlatformName(QQ.NAME))) {
                                            EventTracker.getInstance().trackEvent("231309").send();
                                        } else if (platform.equals(ShareHelper.translatePlatformName(QZone.NAME))) {
                                            EventTracker.getInstance().trackEvent("231310").send();
                                        } else if (platform.equals(ShareHelper.translatePlatformName(SinaWeibo.NAME))) {
                                            EventTracker.getInstance().trackEvent("231311").send();
                                        }
                                        // The file platform saves the screenshot to local storage
                                        // instead of sharing; capture errors are swallowed, so a
                                        // null bitmap reaches saveScreenshot and an empty returned
                                        // path counts as failure.
                                        if (TextUtils.equals("file", platform)) {
                                            Bitmap bitmap = null;
                                            try {
                                                bitmap = MeasureSpecUtil.captureView(lvContent);
                                            } catch (Throwable e) {
                                            }
                                            if (TextUtils.isEmpty(ImageLoader.saveScreenshot(getActivity(), bitmap))) {
                                                ToastUtils.showAppToastIfNotEmpty("截图失败，保存失败!");
                                                return false;
                                            }
                                            ToastUtils.showAppToastIfNotEmpty("保存成功!");
                                        } else {
                                            // Every other platform gets the content view captured
                                            // into tmpFile at quality 90 before the share goes
                                            // ahead.
                                            try {
                                                Bitmap bitmap = MeasureSpecUtil.captureView(lvContent);
                                                // A failed save shows a toast and stops the share.
                                                if (!ImageLoader.saveBitmap(tmpFile.getAbsolutePath(), bitmap, 90)) {
                                                    ToastUtils.showAppToastIfNotEmpty("截图保存失败，无法分享!");
                                                    return false;
                                                }
                                            } catch (Throwable e) {
                                                ToastUtils.showAppToastIfNotEmpty("截图失败，无法分享!");
                                                return false;
                                            }
                                        }
                                        // The dynamic platform opens the post screen with the
                                        // saved screenshot.
                                        if (TextUtils.equals("dynamic", platform)) {
                                            PublicDynamicActivity32.Companion.startWithImage(getActivity(), tmpFile.getAbsolutePath());
                                        }
                                        // Returning true lets the share continue; each failure
                                        // path above returns false to stop it.
                                        return true;
                                    }

                                    @Override
                                    public boolean preCancel() {
                                        EventTracker.getInstance().trackEvent("231312").send();
                                        return true;
                                    }

                                    @Override
                                    public void onComplete(String platform) {
                                    }

                                    @Override
                                    public void onCancel(Platform platform, int action) {
                                    }

                                    @Override
                                    public void onError(Platform platform, int action, Throwable throwable) {
                                    }
                                });

                    } catch (Exception e) {
                        ToastUtils.showAppToastIfNotEmpty("分享行为异常");
                        e.printStackTrace();
                    }
                }
                // Sent on every tap of the share button, even when no report has loaded.
                EventTracker.getInstance().trackEvent("231305").send();
                break;
            case R.id.rightBtn:
                // Steps one day forward from the day in the title; reaching today hides the button
                // so the user cannot move past today.
                String nextdate = DateUtil.nextDay(shownDay());
                time.setText(nextdate);
                if (nextdate.equals(DateUtil.getToday())) {
                    rightBtn.setVisibility(View.INVISIBLE);
                }
                // Requests by date, not id; the dashed day is converted to the compact form the
                // request expects.
                loadData(null, DateUtil.dashedToCompact(nextdate));
                EventTracker.getInstance().trackEvent("231304").send();
                break;
            case R.id.leftBtn:
                // Stepping back always leaves a later day to return to, so the forward button is
                // shown again; the abnormal-result prompt belongs to the freshly saved report, so
                // it is hidden.
                String previousDate = DateUtil.previousDay(shownDay());
                time.setText(previousDate);
                rightBtn.setVisibility(View.VISIBLE);
                sbr_exception_layout.setVisibility(View.GONE);
                loadData(null, DateUtil.dashedToCompact(previousDate));
                EventTracker.getInstance().trackEvent("231303").send();
                break;
            case R.id.bmiBtn:
                if (mBodyReport == null) return;
                // Opens the detail pages at index 0, the BMI entry of titles.
                startActivity(BodyCompositionActivity.getIntent(getActivity(), mBodyReport.getId(), titles, 0));
                EventTracker.getInstance().trackEvent("231313").send();
                break;
            case R.id.imgCircleAds:
                (new AdJumpHandler()).handleAdJump(getActivity(), communityAds);
                break;
            case R.id.imgScaleAds:
                (new AdJumpHandler()).handleAdJump(getActivity(), mallAds);
                break;
            case R.id.btnChat:
                // The chat opens only for a logged-in user; otherwise the handler returns.
                if (!SystemUtils.ensureLoggedIn(view.getContext())) {

                    return;
                }
                ChatActivityC2C.navToChat(getActivity(), 1);

                break;
        }
    }

    /**
     * The first call inflates the body-data stub, binds its views, and registers click listeners
     * and the scroll listener, so chat-button fading only runs after inflation. Later calls just
     * show the layout again, since a report without body fat may have hidden it.
     */
    private void initViewStub() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            view = stubBodyData.inflate();
            bodyData = view.findViewById(R.id.bodyData);
            progressBfi = view.findViewById(R.id.progressBfi);
            view.findViewById(R.id.btnBfr).setOnClickListener(this);
            view.findViewById(R.id.btnBodyData).setOnClickListener(this);
            scrollView.setListener(this);
        }
    }

    @Override
    public void onNetSuccess(Observable observable, Object data) {
        // Response to saving a scale result.
        if (observable == postObservable) {
            BaseMapBean bean = (BaseMapBean) data;
            Bundle key = new Bundle();
            key.putString("dataId", bean.data_id);
            // Tells other parts of the app that a report was saved, passing its id as dataId.
            postDataUpdate("USER_BODY_REPORTED", key);
            loadData(bean.data_id, "");
            // is_normal "0" marks the measurement as abnormal and shows the keep-or-delete prompt.
            if (TextUtils.equals(bean.is_normal, "0")) {
                sbr_exception_layout.setVisibility(View.VISIBLE);
            }
        } else if (observable == homeObr) {
            // Response to loading a report; no data shows the empty view and keeps the share
            // button hidden.
            BaseMapBean<BodyReportBean> bean = (BaseMapBean<BodyReportBean>) data;
            if (bean == null || bean.data == null) {
                title_bar_IvRight.setVisibility(View.INVISIBLE);
                emptyLayout.showNoDataMsg("暂无数据");
                return;
            }
            title_bar_IvRight.setVisibility(View.VISIBLE);
            emptyLayout.hideEmptyView();
            mBodyReport = bean.data;
            // The title shows the record date in Chinese date-time form; shownDay parses this text
            // back when the user steps between days.
            time.setText(DateUtil.formatChineseDateTime(mBodyReport.getRecord_date()));
            // isToday compares the record date with the day the server sends, so the forward
            // button is hidden only on today's report.
            isToday = mBodyReport.getRecord_date().equals(mBodyReport.getToday());
            rightBtn.setVisibility(isToday ? View.INVISIBLE : View.VISIBLE);
            BodyReportBean.Advertise advertise = bean.data.getAdvertise();
            if (advertise != null) {

                if (StringUtils2.isNotBlank(advertise.text)) {
                    tvAdvice.setVisibility(View.VISIBLE);
                    tvAdvice.setText(advertise.text);
                }
                // Only the first community ad and the first mall ad are kept.
                if (advertise.community != null && advertise.community.size() > 0) {
                    communityAds = advertise.community.get(0);
                }
                if (advertise.mall != null && advertise.mall.size() > 0) {
                    mallAds = advertise.mall.get(0);
                }

                // Both ad images use the same corner radius taken from a dimension resource.
                int corners = getActivity().getResources().getDimensionPixelOffset(R.dimen.x10);
                if (communityAds != null && communityAds.image != null) {
                    imgCircleAds.setVisibility(View.VISIBLE);
                    Logger.logError("url=" + communityAds.image);
                    ImageLoader.loadRoundedImage(communityAds.image, imgCircleAds, corners);
                }
                if (mallAds != null && mallAds.image != null) {
                    imgScaleAds.setVisibility(View.VISIBLE);
                    ImageLoader.loadRoundedImage(mallAds.image, imgScaleAds, corners);
                }
            }
            // The weight block is shown only for today's report and only when there is a BMI
            // message.
            weightView.setVisibility(isToday && !TextUtils.isEmpty(mBodyReport.getBmi_msg()) ? View.VISIBLE : View.GONE);
            weightLevel.setText(mBodyReport.getBmi_msg());
            tvWeight.setText(bean.data.getWeight().getValue());
            tvWeightUnit.setText(bean.data.getWeight().getUnit());

            progressBmi.setDisplay(false, true);
            progressBmi.addData(bean.data.getBmi().getLevels(), bean.data.getBmi().getCut_points(), bean.data.getBmi().getValue());
            appTextView.setText("身体年龄" + bean.data.getPa().getValue() + bean.data.getPa().getUnit());

            // With no body fat value, or one that parses to zero or less (for example "0"), the
            // body-data section is hidden, the chat button is shown at once and the ad area gets
            // margins; otherwise the section is inflated or shown and filled.
            if (bean.data.getBfr() == null || DoubleParser.parseDouble(bean.data.getBfr().getValue()) <= 0) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                btnChat.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutAds.getLayoutParams();
                layoutParams.setMargins(0, getActivity().getResources().getDimensionPixelOffset(R.dimen.x50), 0, getActivity().getResources().getDimensionPixelOffset(R.dimen.x30));
                layoutAds.setLayoutParams(layoutParams);
            } else {
                initViewStub();
                progressBfi.setDisplay(true, true);
                progressBfi.addData(bean.data.getBfr().getLevels(), bean.data.getBfr().getCut_points(), bean.data.getBfr().getValue());
                // Items are added in the same order as titles from index 2, so a tapped position
                // maps to its detail page by adding 2.
                List<BodyReportBean.BodyItem> bodyItems = new ArrayList<>();
                bodyItems.add(bean.data.getSfr());
                bodyItems.add(bean.data.getUvi());
                bodyItems.add(bean.data.getRom());
                bodyItems.add(bean.data.getBmr());
                bodyItems.add(bean.data.getBm());
                bodyItems.add(bean.data.getRosm());
                bodyItems.add(bean.data.getMoi());
                bodyItems.add(bean.data.getPp());

                bodyData.setupData(bodyItems);
                bodyData.setListener(this);
                layoutAds.setPadding(0, 0, 0, getActivity().getResources().getDimensionPixelOffset(R.dimen.x190));
            }


            titles.clear();
            this.addItem(bean.data.getBmi().getName(), "bmi");
            // bfr is still added with a null name when missing, keeping every later entry at its
            // fixed index.
            this.addItem(bean.data.getBfr() == null ? null : bean.data.getBfr().getName(), "bfr");
            this.addItem(bean.data.getSfr().getName(), "sfr");
            this.addItem(bean.data.getUvi().getName(), "uvi");
            this.addItem(bean.data.getRom().getName(), "rom");
            this.addItem(bean.data.getBmr().getName(), "bmr");
            this.addItem(bean.data.getBm().getName(), "bm");
            this.addItem(bean.data.getRosm().getName(), "rosm");
            this.addItem(bean.data.getMoi().getName(), "moi");
            this.addItem(bean.data.getPp().getName(), "pp");
        } else if (observable == observableInviteCode) {
            // Keeps the invite code for the share link.
            mInviteCode = ((BaseMapBean<InviteBeanBase>)data).data.getInvite_code();
        }
    }
    /**
     * Appends one entry to titles with its display name and a type key.
     */
    private void addItem(String title, String key) {
        ReportBean item = new ReportBean();
        item.setTitle(title);
        item.setType(key);
        titles.add(item);
    }
    @Override
    public void onNetError(Observable observable, Throwable ret) {

    }


    @Override
    public void onClick(View view) {

        // Ignores taps until a report has loaded, because its id is needed.
        if (mBodyReport == null) return;

        switch (view.getId()) {
            case R.id.btnBfr:
                // Index 1 is the body-fat entry of titles; the body-data button opens index 0 like
                // the BMI button.
                startActivity(BodyCompositionActivity.getIntent(getActivity(), mBodyReport.getId(), titles, 1));
                EventTracker.getInstance().trackEvent("231314").send();
                break;
            case R.id.btnBodyData:
                startActivity(BodyCompositionActivity.getIntent(getActivity(), mBodyReport.getId(), titles, 0));
                EventTracker.getInstance().trackEvent("231315").send();
                break;
        }
    }

    /** The day the title shows (yyyy-MM-dd): a report's time (yyyy年MM月dd日 HH:mm) or a day stepped to without one. */
    private String shownDay() {
        try {
            // Parsing with the day-only pattern ignores the time after the day, then re-formats it
            // as yyyy-MM-dd; text already in that dashed form fails to parse and is returned as it
            // stands.
            return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.text.SimpleDateFormat("yyyy年MM月dd日").parse(time.getText().toString()));
        } catch (java.text.ParseException e) {
            return time.getText().toString();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the same event as the back button in the title bar.
        EventTracker.getInstance().trackEvent("231302").send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bodyreportshow;
    }

    @Override
    public void onClick(int position, String item) {
        // Positions count from the first body item, which sits at index 2 of titles; for example
        // position 3 opens index 5, the bmr entry.
        startActivity(BodyCompositionActivity.getIntent(getActivity(), mBodyReport.getId(), titles, position + 2));

        switch (position) {
            case 0:
                EventTracker.getInstance().trackEvent("231316").send();
                break;
            case 1:
                EventTracker.getInstance().trackEvent("231317").send();
                break;
            case 2:
                EventTracker.getInstance().trackEvent("231318").send();
                break;
            case 3:
                EventTracker.getInstance().trackEvent("231319").send();
                break;
            case 4:
                EventTracker.getInstance().trackEvent("231320").send();
                break;
            case 5:
                EventTracker.getInstance().trackEvent("231321").send();
                break;
            case 6:
                EventTracker.getInstance().trackEvent("231322").send();
                break;
            case 7:
                EventTracker.getInstance().trackEvent("231323").send();
                break;
        }
    }

    @Override
    public void invokeBuryData(@NonNull BuryData buryData) {
        // The tracking session id is the id from the intent, else the loaded report's id, else an
        // empty string.
        buryData.sessionId = TextUtils.isEmpty(id) ? (mBodyReport == null ? "":mBodyReport.getId()): id;
    }

    // Fades the chat button in once the page is scrolled down to the ads area
    @Override
    public void onScrollChanged(MyScrollView changedView, int scrollX, int currentScrollY, int oldScrollX, int oldScrollY) {
        // Measured once on first scroll as the scroll view height minus the ad area height; for
        // example 1920 - 640 gives 1280. A result of 0 is measured again on the next scroll.
        if(interval == 0){
            interval = changedView.getHeight() - layoutAds.getHeight() ;
        }
        Logger.logError("interval="+interval+"----scrollY="+currentScrollY);
        // hasShowChatBtn makes each fade run once per crossing of the threshold instead of on
        // every scroll event.
        if(!hasShowChatBtn && currentScrollY >= interval){
            btnChat.setVisibility(View.VISIBLE);
            btnChat.animate().alpha(1);
            hasShowChatBtn = true;
        }else if(hasShowChatBtn && currentScrollY < interval){
            btnChat.animate().alpha(0);
            btnChat.setVisibility(View.INVISIBLE);
            hasShowChatBtn = false;
        }

    }
}
