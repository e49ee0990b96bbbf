/*
 * Shows a body-measurement report and lets the user browse reports by day, delete an abnormal one,
 * open detail pages and share a screenshot. A scale result passed in the intent is uploaded first,
 * and its report loads only after the upload returns a data id. Otherwise a report is loaded by id
 * (from an extra or a deep-link query) or, with no id, by date. Every request goes through
 * http(...) with this activity as callback, and onNetSuccess picks the branch by comparing the
 * request with the stored Observable fields. A loaded report fills the header views, inflates the
 * detail section when body fat is present, and rebuilds the titles list that the detail screen
 * indexes into.
 */
package com.privilor.hxs.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.privilor.hxs.activity.dynamic.PublicDynamicActivity32;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BodyReportBean;
import com.privilor.hxs.bean.BodyReportBeanData;
import com.privilor.hxs.bean.InviteBeanBase;
import com.privilor.hxs.bean.ReportBean;
import com.privilor.hxs.bean.WeightScaleResultBean;
import com.privilor.hxs.conf.AppUrls;
import com.privilor.hxs.intf.ShareCallback;
import com.privilor.hxs.manger.UserManager;
import com.privilor.hxs.network.ApiClientFactory;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.StatisticsManager;
import com.privilor.hxs.network.WeightUploadApi;
import com.privilor.hxs.share.ShareManager;
import com.privilor.hxs.tool.RewardManager;
import com.privilor.hxs.util.DateUtils;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.NumberUtils;
import com.privilor.hxs.util.ScreenshotUtils;
import com.privilor.hxs.util.StorageUtils;
import com.privilor.hxs.util.ToastUtils;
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

public class BodyReportShowActivity extends BaseActivity implements View.OnClickListener, NetBaseCallBack, BodyReportDataView.ItemListener,BuryDataGetter {

    /**
     * Intent extra keys. A WeightScaleResultBean stored under EXTRA_WEIGHT_DATA makes initView
     * upload it instead of loading an existing report.
     */
    private final static String EXTRA_NET_DATA="EXTRA_NET_DATA";
    private final static String EXTRA_WEIGHT_DATA="EXTRA_WEIGHT_DATA";

    /**
     * Set from each loaded report when its record date equals the report's own today value. It
     * drives the next-day arrow, the weight panel and the reward entry.
     */
    private boolean isToday = false;
    /**
     * Report id from the "id" extra or the deep-link query. It is null on the upload path and when
     * neither source supplies one.
     */
    private String id;
    /**
     * Read from the "isDisplay" extra. When true, the tips view starts hidden.
     */
    private boolean isDisplay;
    /**
     * Root view inflated from stubBodyData. It stays null until the first report with body-fat
     * data, and after that it is only shown or hidden.
     */
    private View view;
    private View viewGetReward;
    private BodyReportDataView bodyData;
    private AnDataView progressBfi;
    /**
     * Last report loaded through homeObr. It is null until one arrives, and the share button, BMI
     * button and stub buttons do nothing while it is null.
     */
    private BodyReportBean mBodyReport;
    /**
     * Appended to the share URL. It stays null when the user is not logged in or the request has
     * not answered, and the URL then gets an empty value.
     */
    private String mInviteCode;

    /**
     * Request handles that onNetSuccess compares by identity. Each one must be assigned before
     * http(...) is called. If loadData is called again, homeObr is replaced, so an earlier report
     * response no longer matches any branch and is dropped.
     */
    private Observable postObservable;
    private Observable delReportObservable;
    private Observable homeObr;
    @BindView(R.id.stubBodyData)
    ViewStub stubBodyData;
    @BindView(R.id.weightView)
    LinearLayout weightView;
    @BindView(R.id.weightLevel)
    TextView weightLevel;
    @BindView(R.id.appTextView)
    TextView appTextView;
    @BindView(R.id.progressBmi)
    AnDataView progressBmi;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvWeightUnit)
    TextView tvWeightUnit;
    @BindView(R.id.bmiBtn)
    ColorLinearRoundTexView bmiBtn;

    @BindView(R.id.title)
    View title;

    @BindView(R.id.rightBtn)
    public View rightBtn;

    @BindView(R.id.leftBtn)
    public View leftBtn;

    @BindView(R.id.title_bar_IvRight)
    public View title_bar_IvRight;

    @BindView(R.id.time)
    public TextView time;

    @BindView(R.id.scrollView)
    public ScrollView scrollView;

    @BindView(R.id.empty_layout)
    public EmptyFrameLayout emptyLayout;

    @BindView(R.id.sbr_exception_layout)
    public LinearLayout sbr_exception_layout;

    @BindView(R.id.tips)
    TextView tips;

    private WeightScaleResultBean weightResultBean;

    /**
     * Ordered item list handed to BodyCompositionActivity: index 0 bmi, 1 bfr, then sfr, uvi, rom,
     * bmr, bm, rosm, moi, pp at 2 to 9. The int passed with it by the click handlers follows this
     * order.
     */
    private ArrayList<ReportBean> titles = new ArrayList<>();

    /**
     * Builds an intent that puts the data under EXTRA_NET_DATA and sets isDisplay to true. It sets
     * no "id", so initView calls loadData with a null id and an empty date.
     */
    public static Intent getIntent(Context context, BodyReportBeanData data) {
        Intent intent = new Intent(context, BodyReportShowActivity.class);
        intent.putExtra(EXTRA_NET_DATA, data);
        intent.putExtra("isDisplay", true);
        return intent;
    }

    /**
     * Opens a report by id. isShowFirstData becomes isDisplay, which hides the tips view at start
     * when true.
     */
    public static Intent getIntent(Context context, String id, boolean isShowFirstData) {
        Intent intent = new Intent(context, BodyReportShowActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isDisplay", isShowFirstData);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bodyreportshow;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The share icon stays hidden until a report with data arrives in onNetSuccess.
        title_bar_IvRight.setVisibility(View.INVISIBLE);

        // 获取Invite Code
        if (UserManager.getInstance().isLogin()) {
            // The request is stored in observableInviteCode before http is called, so onNetSuccess
            // can recognise the response and fill mInviteCode.
            observableInviteCode = ApiClientFactory.getUserClient(BodyReportShowActivity.this).create(AccountApi.class)
                    .getInviteCode(UserManager.getInstance().getUserId());
            http(observableInviteCode, this, true, true);
        }

        weightResultBean =(WeightScaleResultBean) intent.getSerializableExtra(EXTRA_WEIGHT_DATA);
        // On the upload path, id and isDisplay keep their defaults and the tips view is not
        // changed here. The report is requested only after postObservable succeeds.
        if(weightResultBean!=null){
            postObservable = WeightUploadApi.upload(getActivity(), false, "1",UserManager.getInstance().getUserId(),weightResultBean);
            http(postObservable, this, true, true);
        }else{
            id = intent.getStringExtra("id");
            if(TextUtils.isEmpty(id)){
                // Falls back to the "id" query parameter of the intent data URI, so a link with
                // ?id=... opens that report.
                Uri uri = intent.getData();
                if (uri != null) {
                    id = uri.getQueryParameter("id");
                }
            }
        isDisplay = intent.getBooleanExtra("isDisplay", false);
            tips.setVisibility(isDisplay ? View.GONE : View.VISIBLE);
            // An empty id is turned into null, so loadData uses the default client with an empty
            // date.
            loadData(TextUtils.isEmpty(id) ? null : id, "");
            StatisticsManager.getInstance().onEvent("120201").commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 请求变量
    Observable observableInviteCode;

    /**
     * Uses the default client when id is empty and the auth client when an id is given. Example:
     * the day arrows pass a null id and a formatted date, so they always use the default client.
     * The result is stored in homeObr so onNetSuccess can recognise it.
     */
    private void loadData(String id, String date) {
        homeObr = (TextUtils.isEmpty(id) ? ApiClientFactory.getDefaultClient(getActivity()) : ApiClientFactory
                .getAuthClient(getActivity())).create(SlimApi.class).getReport(id, date);
        http(homeObr, this, true, true);
    }

    /**
     * Click handler for the title bar, the abnormal-result panel and the BMI button. Each branch
     * also posts its statistics event.
     */
    @OnClick({R.id.rightBtn, R.id.leftBtn, R.id.title_bar_IvRight, R.id.tvLeft, R.id.sbr_normal_cancel, R.id.sbr_normal_save, R.id.bmiBtn})
    public void xClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_IvRight:
                // Sharing needs a loaded report, but the 231305 event after this block is sent on
                // every tap. Any exception while building the share, for example from reading the
                // user's sex, only shows a toast.
                if (mBodyReport != null) {
                    try {
                        final String title = TextUtils.equals(UserManager.getInstance().getUserInfo().getSex(), "0") ? "称一称自己离女神有多远？" : "称一称自己离男神有多远？";
                        StatisticsManager.getInstance().onEvent("300305").commit();
                        final File file = StorageUtils.getCacheFolder(getActivity());
                        // A cache file named after the current millisecond. preShare writes the
                        // screenshot to this path, and the same path is handed to the dynamic-post
                        // screen.
                        final File shareFile = new File(file.getAbsolutePath(), System.currentTimeMillis() + ".share");
                        // The URL is BODY_REPORT_URL + report id + "?inviteCode=" + code. Example:
                        // id "42" with no code gives "...42?inviteCode=".
                        ShareManager.share(this, "身体数据报告", AppUrls.BODY_REPORT_URL + mBodyReport.getId() + "?inviteCode=" + (mInviteCode == null ? "" : mInviteCode), shareFile.getAbsolutePath(), title, "report", true, this, new ShareCallback() {
                            @Override
                            public boolean preShare(String selectPlatform) {
                                // Runs after a channel is picked and before it is used. It returns
                                // false whenever capturing or saving the image fails, and true
                                // otherwise.
                                if (selectPlatform.equals("dynamic")) {
                                    StatisticsManager.getInstance().onEvent("231306").commit();
                                } else if (selectPlatform.equals(ShareManager.getShareChannel(Wechat.NAME))) {
                                    StatisticsManager.getInstance().onEvent("231307").commit();
                                } else if (selectPlatform.equals(ShareManager.getShareChannel(WechatMoments.NAME))) {
                                    StatisticsManager.getInstance().onEvent("231308").commit();
                                } else if (selectPlatform.equals(ShareManager.getShareChannel(QQ.NAME))) {
                                    StatisticsManager.getInstance().onEvent("231309").commit();
                                } else if (selectPlatform.equals(ShareManager.getShareChannel(QZone.NAME))) {
                                    StatisticsManager.getInstance().onEvent("231310").commit();
                                } else if (selectPlatform.equals(ShareManager.getShareChannel(SinaWeibo.NAME))) {
                                    StatisticsManager.getInstance().onEvent("231311").commit();
                                }
                                // The "file" choice saves the screenshot through
                                // ImageLoader.saveScreenshot and does not write shareFile.
                                if (TextUtils.equals("file", selectPlatform)) {
                                    // 保存图片
                                    Bitmap shotBitmap = null;
                                    try {
                                        shotBitmap = ScreenshotUtils.capture(null, scrollView);
                                    } catch (Throwable throwable) {
                                        // a failed screenshot is reported by the empty file name below
                                    }
                                    final String fileName = ImageLoader.saveScreenshot(getActivity(), shotBitmap);
                                    if (TextUtils.isEmpty(fileName)) {
                                        ToastUtils.showAppToastIfNotEmpty("截图失败，保存失败!");
                                        return false;
                                    } else {
                                        ToastUtils.showAppToastIfNotEmpty("保存成功!");
                                    }
                                } else {
                                    // 分享图片
                                    try {
                                        // Every other channel, "dynamic" included, gets the scroll
                                        // view captured and written to shareFile first.
                                        final Bitmap shotBitmap = ScreenshotUtils.capture(null, scrollView);
                                        // The image is written to shareFile at quality 90. A
                                        // failed save shows a toast and stops the share.
                                        final boolean saveBitmap = ImageLoader.saveBitmap(shareFile.getAbsolutePath(), shotBitmap, 90);
                                        if (!saveBitmap) {
                                            ToastUtils.showAppToastIfNotEmpty("截图保存失败，无法分享!");
                                            return false;
                                        }
                                    } catch (Throwable throwable) {
                                        ToastUtils.showAppToastIfNotEmpty("截图失败，无法分享!");
                                        return false;
                                    }
                                }

                                if (TextUtils.equals("dynamic", selectPlatform)) {
                                    // The post screen is opened only after shareFile has been
                                    // written, because it reads that path.
                                    PublicDynamicActivity32.Companion.start(getActivity(), shareFile.getAbsolutePath());
                                }

                                return true;
                            }

                            @Override
                            public boolean preCancel() {
                                // Sends the cancel event and returns true.
                                StatisticsManager.getInstance().onEvent("231312").commit();
                                return true;
                            }

                            @Override
                            public void onComplete(String platform) {

                            }

                            @Override
                            public void onCancel(Platform platform, int i) {

                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {

                            }
                        });
                    } catch (Exception e) {
                        ToastUtils.showAppToastIfNotEmpty("分享行为异常");
                        e.printStackTrace();
                    }
                }
                StatisticsManager.getInstance().onEvent("231305").commit();
                break;
            case R.id.tvLeft:
                // Sends the same event as onBackPressed before closing.
                StatisticsManager.getInstance().onEvent("231302").commit();
                finish();
                break;
            case R.id.bmiBtn:
                if (mBodyReport != null) {
                    // Index 0 opens the BMI entry of titles.
                    startActivity(BodyCompositionActivity.getIntent(getActivity(), mBodyReport.getId(), titles, 0));
                    StatisticsManager.getInstance().onEvent("231313").commit();
                }
                break;
            case R.id.sbr_normal_save:
                // 完成按钮，不会删除
                sbr_exception_layout.setVisibility(View.GONE);
                break;
            // Asks the server to delete the current report and hides the panel. onNetSuccess does
            // nothing with the reply, so the deleted report stays on screen.
            case R.id.sbr_normal_cancel:
                if (mBodyReport != null) {
                    delReportObservable = ApiClientFactory.getDefaultClient(getActivity()).create(SlimApi.class).deleteReport(mBodyReport.getId(), "");
                    http(delReportObservable, this, true, true);
                    sbr_exception_layout.setVisibility(View.GONE);
                }
                break;
            case R.id.leftBtn:
                // The previous day is computed from the text shown in time, not from mBodyReport.
                // The next-day arrow is shown again because a later day now exists.
                String date = DateUtils.getPreviousDay(time.getText().toString());
                time.setText(date);
                rightBtn.setVisibility(View.VISIBLE);
                sbr_exception_layout.setVisibility(View.GONE);
                loadData(null, DateUtils.formatDate(date));
                StatisticsManager.getInstance().onEvent("231303").commit();
                break;
            case R.id.rightBtn:
                // Moving forward hides the arrow once the shown date equals DateUtils.getToday().
                // Example: stepping from yesterday to today hides it.
                date = DateUtils.getNextDay(time.getText().toString());
                time.setText(date);
                if (date.equals(DateUtils.getToday())) {
                    rightBtn.setVisibility(View.INVISIBLE);
                }
                loadData(null, DateUtils.formatDate(date));
                StatisticsManager.getInstance().onEvent("231304").commit();
                break;
        }
    }

    /**
     * The stub is inflated only once. A ViewStub removes itself from its parent when inflated, so
     * a second inflate() would fail, and the null check on view prevents that. The three buttons
     * inside report to onClick(View).
     */
    private void initViewStub() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        } else {
            view = stubBodyData.inflate();
            //身体数据
            bodyData = (BodyReportDataView) view.findViewById(R.id.bodyData);
            //体成分
            progressBfi = (AnDataView) view.findViewById(R.id.progressBfi);

            viewGetReward = view.findViewById(R.id.view_go_reward);

            view.findViewById(R.id.btnBfr).setOnClickListener(this);
            view.findViewById(R.id.btnBodyData).setOnClickListener(this);
            view.findViewById(R.id.btnGoReward).setOnClickListener(this);
        }
    }

    @Override
    public void onNetSuccess(Observable request, Object result) {
        // An upload success broadcasts USER_BODY_REPORTED with the new data_id and then loads that
        // report by id through the auth client.
        if (request == postObservable) {
            BaseMapBean data = (BaseMapBean) result;
            Bundle bundle = new Bundle();
            bundle.putString("dataId", data.data_id);
            postDataUpdate("USER_BODY_REPORTED", bundle);
            loadData(data.data_id, "");
            // When is_normal is "0", the panel appears so the user can keep or delete the report.
            if (TextUtils.equals(data.is_normal, "0")) {
                sbr_exception_layout.setVisibility(View.VISIBLE);
            }
        } else if (request == delReportObservable) {
            // nothing to update after a deletion
        } else if (request == homeObr) {
            BaseMapBean data = (BaseMapBean) result;
            // A reply without data hides the share icon and shows the no-data message. The
            // previous mBodyReport is kept.
            if (data != null && data.data != null) {
                title_bar_IvRight.setVisibility(View.VISIBLE);
                emptyLayout.hideEmptyView();
                mBodyReport = (BodyReportBean) data.data;
                time.setText(DateUtils.formatDisplayDate(mBodyReport.getRecord_date()));

                // isToday compares the report's record date with its own today field, not with the
                // device clock.
                isToday = mBodyReport.getRecord_date().equals(mBodyReport.getToday());
                rightBtn.setVisibility(isToday ? View.INVISIBLE : View.VISIBLE);
                // INVISIBLE keeps the panel's space in the layout, so the rows below do not move
                // when the panel is hidden.
                weightView.setVisibility(isToday && !TextUtils.isEmpty(mBodyReport.getBmi_msg()) ? View.VISIBLE : View.INVISIBLE);//如果是今日，显示体重

                weightLevel.setText(mBodyReport.getBmi_msg());
                //体重
                tvWeight.setText(((BodyReportBean) data.data).getWeight().getValue());
                tvWeightUnit.setText(((BodyReportBean) data.data).getWeight().getUnit());
                //BMI
                progressBmi.setDisplay(false, true);
                progressBmi.addData(((BodyReportBean) data.data).getBmi().getLevels(), ((BodyReportBean) data.data).getBmi().getCut_points(), (((BodyReportBean) data.data).getBmi().getValue()));
                appTextView.setText("身体年龄" + ((BodyReportBean) data.data).getPa().getValue() + ((BodyReportBean) data.data).getPa().getUnit());
                // The detail section is shown only when bfr exists and its parsed value is above
                // zero. Example: "18.5" shows it, "0" hides it.
                if (((BodyReportBean) data.data).getBfr() != null && !(NumberUtils.parseDouble(((BodyReportBean) data.data).getBfr().getValue()) <= 0.0)) {
                    initViewStub();
                    // The reward entry is offered only for today's report.
                    viewGetReward.setVisibility(isToday ? View.VISIBLE : View.GONE);

                    progressBfi.setDisplay(true, true);
                    progressBfi.addData(((BodyReportBean) data.data).getBfr().getLevels(), ((BodyReportBean) data.data).getBfr().getCut_points(), (((BodyReportBean) data.data).getBfr().getValue()));

                    // The order of this list sets the positions reported to onClick(int, String):
                    // 0 is sfr and 7 is pp. Adding 2 lands on the same item in titles.
                    List<BodyReportBean.BodyItem> list = new ArrayList<>();
                    list.add(((BodyReportBean) data.data).getSfr());
                    list.add(((BodyReportBean) data.data).getUvi());
                    list.add(((BodyReportBean) data.data).getRom());
                    list.add(((BodyReportBean) data.data).getBmr());
                    list.add(((BodyReportBean) data.data).getBm());
                    list.add(((BodyReportBean) data.data).getRosm());
                    list.add(((BodyReportBean) data.data).getMoi());
                    list.add(((BodyReportBean) data.data).getPp());
                    bodyData.setupData(list);
                    bodyData.setListener(this);
                    tips.setVisibility(View.GONE);
                } else {
                    // Hides a section left from an earlier report, for example after moving from a
                    // day with body fat to one without. A null view means the stub was never
                    // inflated.
                    if (view != null)
                        view.setVisibility(View.GONE);

                    if (isDisplay) {
                        tips.setVisibility(View.VISIBLE);
                    } else {
                        tips.setVisibility(View.VISIBLE);
                    }
                }
                // each report reloads the item titles, so drop the previous ones
                titles.clear();
                addItem(((BodyReportBean) data.data).getBmi().getName(), "bmi");
                // A missing bfr still adds an entry, with a null title, so that sfr through pp
                // keep indexes 2 to 9.
                addItem(((BodyReportBean) data.data).getBfr() == null ? null : ((BodyReportBean) data.data).getBfr().getName(), "bfr");
                addItem(((BodyReportBean) data.data).getSfr().getName(), "sfr");
                addItem(((BodyReportBean) data.data).getUvi().getName(), "uvi");
                addItem(((BodyReportBean) data.data).getRom().getName(), "rom");
                addItem(((BodyReportBean) data.data).getBmr().getName(), "bmr");
                addItem(((BodyReportBean) data.data).getBm().getName(), "bm");
                addItem(((BodyReportBean) data.data).getRosm().getName(), "rosm");
                addItem(((BodyReportBean) data.data).getMoi().getName(), "moi");
                addItem(((BodyReportBean) data.data).getPp().getName(), "pp");
            } else {
                title_bar_IvRight.setVisibility(View.INVISIBLE);
                emptyLayout.showNoDataMsg("暂无数据");
            }
        } else if (request == observableInviteCode) {
            // Keeps the code for later share URLs. Shares made before this reply send an empty
            // inviteCode.
            mInviteCode = ((InviteBeanBase) ((BaseMapBean) result).data).getInvite_code();
        }
    }

    /**
     * Appends one entry to titles, so the call order sets each item's index.
     */
    private void addItem(String title, String type) {
        ReportBean reportBean = new ReportBean();
        reportBean.setTitle(title);
        reportBean.setType(type);
        titles.add(reportBean);
    }

    @Override
    public void onNetError(Observable request, Throwable error) {

    }

    @Override
    public void onClick(View v) {
        // Handles the buttons inside the inflated stub. Taps are ignored until a report has
        // loaded.
        if (mBodyReport != null) {
            switch (v.getId()) {
                case R.id.btnGoReward:
                    // 跳转到领取奖励页
                    RewardManager.getInstance().showReward(getActivity());
                    break;
                // 体脂
                case R.id.btnBfr:
                    // Index 1 selects the bfr entry of titles.
                    startActivity(BodyCompositionActivity.getIntent(getActivity(), mBodyReport.getId(), titles, 1));
                    StatisticsManager.getInstance().onEvent("231314").commit();
                    break;
                // 查看身体构成
                case R.id.btnBodyData:
                    // Opens the detail screen at index 0, the same target as bmiBtn, with its own
                    // event.
                    startActivity(BodyCompositionActivity.getIntent(getActivity(), mBodyReport.getId(), titles, 0));
                    StatisticsManager.getInstance().onEvent("231315").commit();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sends the same event as the tvLeft close button.
        StatisticsManager.getInstance().onEvent("231302").commit();
    }

    @Override
    public void onClick(int position, String title) {
        startActivity(BodyCompositionActivity.getIntent(getActivity(), mBodyReport.getId(), titles, position + 2));
        switch (position) {
            case 0:
                StatisticsManager.getInstance().onEvent("231316").commit();
                break;
            case 1:
                StatisticsManager.getInstance().onEvent("231317").commit();
                break;
            case 2:
                StatisticsManager.getInstance().onEvent("231318").commit();
                break;
            case 3:
                StatisticsManager.getInstance().onEvent("231319").commit();
                break;
            case 4:
                StatisticsManager.getInstance().onEvent("231320").commit();
                break;
            case 5:
                StatisticsManager.getInstance().onEvent("231321").commit();
                break;
            case 6:
                StatisticsManager.getInstance().onEvent("231322").commit();
                break;
            case 7:
                StatisticsManager.getInstance().onEvent("231323").commit();
                break;
        }
    }

    @Override
    public void invokeBuryData(@NonNull BuryData buryData) {
        // Uses the intent or deep-link id first, then the loaded report's id, then "". On the
        // upload path id is null, so the uploaded report's id is used once it has loaded.
        buryData.dataId = TextUtils.isEmpty(id) ? mBodyReport == null ? "" : mBodyReport.getId():id;
    }
}
