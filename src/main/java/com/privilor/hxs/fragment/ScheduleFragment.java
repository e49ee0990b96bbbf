/*
 * Drives the schedule home tab. It loads the slim-plan summary and the latest body report from
 * SlimApi and fills the weight progress, slimming method, weight, food and sport, step, sleep and
 * heart cards. It also keeps status rows for the scale, the band (bong), the CIC aerobic machine,
 * the treadmill and the run shoes. initView registers a Bluetooth state receiver, paints the
 * device rows and starts a background thread that syncs band steps every two minutes;
 * onDestroyView tears these down again. Network replies return through onNetSuccess, which tells
 * requests apart by the identity of the Observable field that sent them, and device callbacks and
 * onDataUpdate events repaint rows through reSetBlueToothUiWithType, hopping to the main thread
 * when needed.
 */
package com.privilor.hxs.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dalrerel.sdk.model.BongFTotalData;

import com.amap.api.location.AMapLocation;
import com.dalrerel.sdk.command.CommonResultCallback;
import com.torvavio.ble.QNBleDevice;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.bong.BongUtil.WeatherCache;
import com.privilor.cic.entity.SportData;
import com.privilor.hxs.activity.BongSettingActivity;
import com.privilor.hxs.activity.FoodAndSportActivity;
import com.privilor.hxs.activity.FoodFactoryActivity;
import com.privilor.hxs.activity.ThreeSizeRecordActivity;
import com.privilor.hxs.activity.HeartActivity;
import com.privilor.hxs.activity.LoseWeightMethodActivity;
import com.privilor.hxs.activity.ScheduleBodyActivity;
import com.privilor.hxs.activity.ScheduleCalendarActivity;
import com.privilor.hxs.activity.ScheduleWayActivity;
import com.privilor.hxs.activity.ScheduleWeightActivity;
import com.privilor.hxs.activity.WeekSleepActivity;
import com.privilor.hxs.activity.HealthReportActivity;
import com.privilor.hxs.activity.InitBodyInfoActivity;
import com.privilor.hxs.activity.SportDoneDialogActivity;
import com.privilor.hxs.activity.SportFactoryActivity;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.WalkActivity;
import com.privilor.hxs.activity.bong5.Bong5SettingActivity;
import com.privilor.hxs.activity.hardware.BLEHardwareActivity;
import com.privilor.hxs.activity.hardware.WeightScaleHelper;
import com.privilor.hxs.activity.scale.BodyReportShowActivity;
import com.privilor.hxs.activity.userinfo.UserInfoActivity;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.base.BaseWeightScaleFragment;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BodyReportBeanData;
import com.privilor.hxs.bean.SlimHomeBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.bean.WeatherBean;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.fragment.cic.CICConnectedFragment;
import com.privilor.hxs.fragment.cic.CICSearchFragment;
import com.privilor.hxs.fragment.cic.CICWeightScaleFragment;
import com.privilor.hxs.impl.BongSyncManager;
import com.privilor.hxs.impl.DeviceChecker;
import com.privilor.hxs.impl.LvCICScaleActionImpl;
import com.privilor.hxs.impl.SportStepGetter;
import com.privilor.hxs.intf.StepGetterInterface;
import com.privilor.hxs.intf.StepSyncDoneListener;
import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.service.DailyService;
import com.privilor.hxs.tool.StepGetterManager;
import com.privilor.hxs.tool.WeighHelper;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.MathUtil;
import com.privilor.hxs.util.SpUtil;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.view.TutorialView;
import com.privilor.hxs.widget.AnProgressBar;
import com.privilor.hxs.widget.AnScheduleItemView;
import com.privilor.hxs.widget.AppSwipeRefreshLayout;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.hxs.widget.dialog.SuccessDialog;
import com.privilor.runmachine.RunEntranceActivity;
import com.privilor.runmachine.ScanRunMachineQRCodeActivity;
import com.privilor.runshoes.RunShoeSearchBindActivity;
import com.privilor.runshoes.RunShoesBoundActivity;
import com.privilor.runshoes.util.RunShoeUtil;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能：日程模块首页
 */

public class ScheduleFragment extends BaseWeightScaleFragment implements View.OnClickListener, StepSyncDoneListener,
        NetBaseCallBack {
    /**
     * These fields are filled by id from fragment_schedule through ButterKnife, so they hold views
     * only while the view is bound.
     */
    @BindView(R.id.layoutBlueStatus)
    RelativeLayout layoutBlueStatus;
    @BindView(R.id.layoutBlueBind)
    LinearLayout layoutBlueBind;
    @BindView(R.id.tvBongStatus)
    TextView tvBongStatus;
    @BindView(R.id.tvCICStatus)
    TextView tvCICStatus;
    @BindView(R.id.tvBluetoothStatus)
    TextView tvBluetoothStatus;
    @BindView(R.id.tvWeightStatus)
    TextView tvWeightStatus;
    @BindView(R.id.btnBlueToothGo)
    ColorLinearRoundTexView btnBlueToothGo;
    @BindView(R.id.btnCICGo)
    TextView btnCICGo;
    @BindView(R.id.btnCICFaq)
    ImageView btnCICFaq;
    @BindView(R.id.btnWeightFaq)
    ImageView btnWeightFaq;
    @BindView(R.id.btnWeightBind)
    TextView btnWeightBind;
    @BindView(R.id.btnRunMachine)
    TextView btnRunMachine;
    @BindView(R.id.btnRunShoesGo)
    TextView btnRunShoesGo;
    @BindView(R.id.btnBongGo)
    TextView btnBongGo;
    @BindView(R.id.adView)
    RelativeLayout adView;
    @BindView(R.id.refresh)
    AppSwipeRefreshLayout refresh;
    @BindView(R.id.scheduleStub)
    ViewStub scheduleStub;
    @BindView(R.id.scheduleReport)
    TextView scheduleReport;
    @BindView(R.id.centerTitle)
    TextView centerTitle;
    @BindView(R.id.weight)
    TextView weight;
    @BindView(R.id.desWeight)
    TextView desWeight;
    @BindView(R.id.anBar)
    AnProgressBar anBar;
    @BindView(R.id.totalScheduleDays)
    TextView totalScheduleDays;
    @BindView(R.id.startWeight)
    TextView startWeight;
    @BindView(R.id.tutorial)
    TutorialView tutorial;
    @BindView(R.id.adTitle)
    TextView adTitle;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.way)
    AnScheduleItemView way;
    @BindView(R.id.beat)
    AnScheduleItemView beat;
    @BindView(R.id.weightRecord)
    AnScheduleItemView weightRecord;
    @BindView(R.id.fsRecord)
    AnScheduleItemView fsRecord;
    @BindView(R.id.walk)
    AnScheduleItemView walk;
    @BindView(R.id.sleep)
    AnScheduleItemView sleep;
    /**
     * scheduleTips and scheduleTipsImg form the tip overlay that onClick steps through, and
     * combineHttp hides it.
     */
    RelativeLayout scheduleTips;
    ImageView scheduleTipsImg;


    /**
     * Set by onStepSyncDone when BongSyncManager reports, and cleared by breakBong; it picks
     * between the "synced" and "syncing" band labels.
     */
    private boolean isBongSyncDone = false;
    /**
     * Holds 0, 1 or 2 as mapped from ways_state in onNetSuccess, and handleSlimWay reads it to
     * choose the screen the way card opens; it stays 0 until the first home reply.
     */
    private int wayType;
    /**
     * Ad link from the last home reply, opened by the ad view click.
     */
    private String adUrl;
    /**
     * Last SlimHomeBean received, from either the home request or the step update request.
     */
    private SlimHomeBean slim;

    /**
     * Only one success dialog is kept at a time; its dismiss listener resets this field to null.
     */
    private SuccessDialog anSuccessDialog;

    /**
     * 定时同步手环步数
     */
    private Thread loopUpdateStepThread = new Thread() {
        // Initialises the step getter once, then loops. While the app is in the foreground it
        // syncs steps with this fragment as listener and repaints the band row; in every case it
        // then sleeps 120000 ms, which is two minutes. The interrupt from onDestroyView wakes the
        // sleep with InterruptedException, and the catch turns that into the end of the loop; any
        // other exception ends it the same way.
        public void run() {
            StepGetterManager.getInstance().init(getActivitySafety());
            try {
                while (true) {
                    boolean isforeground = SystemUtils.isAppInForeground(getActivity());
                    Logger.logWithAppTag("bong onForeground:" + isforeground);
                    if (isforeground) {
                        StepGetterManager.getInstance().syncData(ScheduleFragment.this);
                        // refreshBongStatus posts the repaint to the view because this runs off
                        // the main thread.
                        refreshBongStatus();
                        Logger.logWithAppTag("bong 当前步数：" + StepGetterManager.getInstance().getCurrentTimeSportStep());
                    }
                    Thread.sleep(2 * 60 * 1000);//闲置的时候可以休眠
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.logInfoDefault("bong 退出定时上传步数线程");
            }
        }
    };

    /**
     * Queues the band row repaint on tvBongStatus so that it runs on the main thread, and does
     * nothing when that view is not bound.
     */
    private void refreshBongStatus() {
        if (tvBongStatus != null) {
            tvBongStatus.post(new Runnable() {
                @Override
                public void run() {
                    reSetBlueToothUiWithType(2);
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initFilter turns the refresh spinner on, and it stays on until onNetSuccess handles the
        // home reply or onNetError fires.
        initFilter();
        EventTracker.getInstance().setEventId("120001").send();
        // Button labels here come from the cached user info, before any network reply arrives.
        setScaleAndRunStatus();
        setRunshoesStatus();
        // A Thread object can be started only once. If this fragment instance builds its view a
        // second time, the earlier thread's run() is wrapped in a new Thread before starting.
        if (loopUpdateStepThread.getState() != Thread.State.NEW) {
            loopUpdateStepThread = new Thread(loopUpdateStepThread);
        }
        loopUpdateStepThread.start();
    }

    /**
     * 设置称重和跑步机的按钮状态
     */
    private void setScaleAndRunStatus() {
        // A null user or a blank scale_name counts as unbound, so a name of only spaces still
        // shows 去绑定 rather than 去称重.
        UserInfoEntity user = UserSession.getInstance().getUserInfo();

        if (user == null || StringUtils2.isBlank(user.getScale_name())) {
            btnWeightBind.setText("去绑定");
        } else {
            btnWeightBind.setText("去称重");
        }

        if (user == null || StringUtils2.isBlank(user.treadmill_name)) {
            btnRunMachine.setText("去绑定");
        } else {
            btnRunMachine.setText("去跑步");
        }

    }

    /**
     * 设置跑鞋绑定状态按钮
     */
    private void setRunshoesStatus() {
        // The cast requires the host activity to be a BaseActivity.
        if (RunShoeUtil.INSTANCE.isShoesBound((BaseActivity) getActivity())) {
            btnRunShoesGo.setText("去看看");
        } else {
            btnRunShoesGo.setText("去绑定");
        }
    }

    @Override
    public void onClick(View v) {
        // The tip image jumps straight to combineHttp, while a click on the overlay itself
        // advances it one page at a time.
        switch (v.getId()) {
            case R.id.scheduleTipsImg:
                combineHttp();
                break;
            case R.id.scheduleTips:
                //处理点击
                tipsClickCount++;
                if (tipsClickCount == 1) {
                    tvWeightStatus.setText("智能体脂秤");
                    layoutBlueStatus.setVisibility(View.GONE);
                    layoutBlueBind.setVisibility(View.VISIBLE);
                    scheduleTipsImg.setImageResource(R.mipmap.schedule_index_3);
                } else if (tipsClickCount == 2) {
                    scheduleTipsImg.setImageResource(R.mipmap.schedule_index_2);
                    scheduleTips.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (tipsClickCount > 2) {
                    combineHttp();
                }
                break;
        }
    }

    /**
     * 联合请求
     */
    private void combineHttp() {
        // Hides the overlay and stores 2 under FIRST_TIPS, then reloads the home data.
        scheduleTips.setVisibility(View.GONE);
        SpUtil.put(getActivity(), SharePreferenceKey.FIRST_TIPS, 2);
        // Running initFilter again keeps the receiver already registered in initView, so
        // onDestroyView still unregisters it.
        initFilter();
        xHttp();
    }

    private void initFilter() {
        // The pull-to-refresh listener reloads both home requests and reads the band summary
        // directly.
        refresh.setRefreshing(true);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                xHttp();
                refreshBongStep();
            }
        });

        //监听手机蓝牙打开和关闭事件
        IntentFilter filter = new IntentFilter();
        // Only adapter state changes are listened to; the null check keeps a second call from
        // registering a second receiver.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        if (reciver == null) {
            reciver = new MyBroadcastReceiver();
            getContext().registerReceiver(reciver, filter);
        }

        // Paints the rows once with force set to true, so all three device rows get current text
        // even when devices are bound.
        boolean bluetoothEnabled = BluetoothUtil.isBluetoothEnabled(getContext());
        reSetBlueToothUi(bluetoothEnabled, true);
    }

    private void refreshBongStep() {
        try {
            // Reads today's total directly from the band, but only when its SDK is connected and
            // the user's band generation is not "1"; a null user also skips the read.
            if (AppConfig.sdkInstance.isConnected()) {
                UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
                if (userInfoEntity != null && !"1".equals(userInfoEntity.getBongGeneration())) {
                    AppConfig.sdkInstance.getBong5Manager().syncSummary(new CommonResultCallback() {
                        @Override
                        public void onResultValue(Object o) {
                            // The SDK hands over an Object, and the cast assumes it is a
                            // BongFTotalData before passing it to the private overload.
                            BongFTotalData result = (BongFTotalData) o;
                            onResultValue(result);
                        }

                        private void onResultValue(BongFTotalData bongFTotalData) {
                            if (bongFTotalData != null && bongFTotalData.getStep() != 0) {//0被忽略掉了
                                Logger.logDebug("refreshBongStep onResultValue" + bongFTotalData.getStep());
                                // Replaces only the walk card headline, so the card's list still
                                // comes from step_logs in the home reply.
                                walk.addData("今日步数", String.valueOf(bongFTotalData.getStep()), "步", -1);
                            }
                        }

                        // Errors and completion are ignored, so the card keeps the value from the
                        // server.
                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void finished() {

                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception from the SDK call, including a failed cast, is logged and swallowed,
            // so refresh and repaint continue.
            Logger.logError("refreshBongStep Exception:" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected void onFragmentFirstVisible() {
        // The first time the fragment becomes visible, it loads the home data and reads the shoe
        // binding again.
        super.onFragmentFirstVisible();
        xHttp();
        setRunshoesStatus();
    }

    private Observable slimHomeObservable;
    private Observable lastReportObservable;

    private void xHttp() {
        // Each call builds new Observables and stores them in the fields. Because onNetSuccess
        // compares by reference, a reply to an earlier call that arrives after the fields were
        // replaced matches nothing and is dropped.
        slimHomeObservable = ApiClient.createAlternate(getActivity())
                .createService(SlimApi.class)
                .getSlimHome();
        http(slimHomeObservable, this);
        lastReportObservable = ApiClient.createAlternate(getContext())
                .createService(SlimApi.class)
                .getUserLastReport(null, 0);
        http(lastReportObservable, this);
    }


    /**
     * Latest body report, null until the report request answers or when the server has none. It
     * supplies the weight used by the CIC screens and the calorie estimate, and the id used by the
     * report click.
     */
    private BodyReportBeanData lastBodyBean;
    /**
     * Non-null only while registered; onDestroyView unregisters it and sets it to null so the next
     * initFilter can register a new one.
     */
    private MyBroadcastReceiver reciver;

    @Override
    public void onDestroyView() {
        // The order is: unregister the receiver, stop the pending reconnect, dismiss the dialog,
        // destroy the step getter, then interrupt the step thread so it ends at or during its
        // sleep.
        super.onDestroyView();
        if (reciver != null) {
            getContext().unregisterReceiver(reciver);
            reciver = null;
        }

        interruptReConnectThread();
        destroySuccessDialog();
        StepGetterManager.getInstance().destroy(getActivitySafety());
        if (loopUpdateStepThread != null && loopUpdateStepThread.isAlive()) {
            loopUpdateStepThread.interrupt();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the scale and CIC actions held by App when the fragment itself is destroyed, not
        // only its view.
        App.getInstance().clearWeightScaleAction();
        App.getInstance().clearCICScaleAction();
    }

    /**
     * Built once when the fragment is constructed and reused for every step sync, so onNetSuccess
     * can match step replies by this single reference.
     */
    private Observable updateStepObservable = ApiClient.createAlternate(getActivity())
            .createService(SlimApi.class)
            .getSlimHome();

    /**
     * 运动计步数据同步回调
     *
     * @param sgi
     */
    @Override
    public void onStepSyncDone(StepGetterInterface sgi) {

        Logger.logDebug("onStepSyncDone: 步数同步完成,接口回调");
        // Unless the method returns early, the home summary is requested again through
        // updateStepObservable so the step, sleep and heart cards pick up the synced data.
        if (sgi instanceof BongSyncManager) {
            this.isBongSyncDone = true;
        } else if (sgi instanceof SportStepGetter) {
            UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
            if (userInfoEntity != null && userInfoEntity.isBongBind()) {
                return;//如果绑定了手环，当然就不用运动计步的接口了
            }
        }
        // Once the fragment is detached, no request is sent.
        if (getActivity() != null) {
            http(updateStepObservable, this);
        }
    }

    private void syncWeather() {
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        // Weather is fetched only for a bound band whose generation is not "1" and whose config
        // has show_weather set to "1" (isBongBind means bongConfig is there; show_weather may be null).
        if (userInfoEntity == null || !userInfoEntity.isBongBind() || "1".equals(userInfoEntity.getBongGeneration())
                || !"1".equals(userInfoEntity.bongConfig.show_weather)) {
            return;
        }
        // The last AMap location comes first, using its province and district. Without it,
        // current_city is split on commas, so "A,B" gives ["A","B"], and fewer than two parts
        // stops the request.
        String current_city = userInfoEntity.bongConfig.current_city;
        AMapLocation aMapLocation = SystemUtils.getLastLocation();
        String[] strArray = new String[2];
        if (aMapLocation != null) {
            strArray[0] = aMapLocation.getProvince();
            strArray[1] = aMapLocation.getDistrict();
        } else if (!StringUtils2.isBlank(current_city)) {
            strArray = current_city.split(",");
            if (strArray != null && strArray.length >= 2) {
            } else {
                return;
            }
        }
        getWeatherObservable = ApiClient.createAlternate(getActivity())
                .createService(SlimApi.class)
                .getWeather(strArray[0], strArray[1]);
        // The reply comes back to onNetSuccess, which saves it to WeatherCache.
        http(getWeatherObservable, this, false, false);
    }

    private Observable getWeatherObservable;

    private void breakBong() {
        // Only a bound band with a config is handled. It shows the reconnecting label, hides the
        // band button, resets the sync flag so the next connect shows "syncing", keeps the three
        // band cards visible, and schedules a reconnect attempt after ten seconds.
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if (userInfoEntity == null || userInfoEntity.bongConfig == null
                || !userInfoEntity.isBongBind()) {
            return;
        }
        tvBongStatus.setText("连接失败，重新连接中");
        btnBongGo.setVisibility(View.GONE);
        isBongSyncDone = false;
        displayItem(1, View.VISIBLE);
        displayItem(2, View.VISIBLE);
        displayItem(3, View.VISIBLE);
        startWaitReConnectBlueTooth();
    }

    @OnClick({R.id.scheduleReport, 2131296311, R.id.btnBlueToothGo, 2131296474, R.id.food, R.id.sportFactory,
            R.id.way, R.id.weightRecord, R.id.girth, R.id.beat, R.id.walk, R.id.totalScheduleDays, R.id.sleep,
            2131298399, R.id.btnBongGo, R.id.btnRunShoesGo, R.id.btnCICGo, R.id.btnWeightBind, R.id.btnRunMachine,
            R.id.fsRecord, R.id.btnWeightFaq, R.id.btnCICFaq})
    public void xClick(final View view) {
        // Routes each bound click to its screen; most cases also send a tracking event id.
        switch (view.getId()) {
            case R.id.sleep:
                ActivityNavigator.start(getActivity(), WeekSleepActivity.class);
                break;
            case R.id.beat:
                ActivityNavigator.start(getActivity(), HeartActivity.class);
                break;
            case 2131298399:
                ActivityNavigator.start(getActivity(), InitBodyInfoActivity.class);
                EventTracker.getInstance().setEventId("230301").send();
                break;
            case R.id.total_schedule_days:
                ActivityNavigator.start(getActivity(), ScheduleCalendarActivity.class);
                EventTracker.getInstance().setEventId("230101").send();
                break;
            case R.id.way:
                handleSlimWay();
                break;
            case R.id.weight_record:
                ActivityNavigator.start(getActivity(), ScheduleWeightActivity.class);
                EventTracker.getInstance().setEventId("230601").send();
                break;
            case R.id.food:
                ActivityNavigator.start(getActivity(), FoodFactoryActivity.class);
                EventTracker.getInstance().setEventId("230009").send();
                break;
            case R.id.fs_record:
                startActivityForResult(new Intent(getActivity(), FoodAndSportActivity.class), 100);
                EventTracker.getInstance().setEventId("230701").send();
                break;
            case 2131296474:
                ActivityNavigator.start(getActivity(), ScheduleBodyActivity.class);
                EventTracker.getInstance().setEventId("230008").send();
                break;
            case R.id.sportFactory:
                ActivityNavigator.start(getActivity(), SportFactoryActivity.class);
                EventTracker.getInstance().setEventId("230010").send();
                break;
            case R.id.walk:
                ActivityNavigator.start(getActivity(), WalkActivity.class);
                EventTracker.getInstance().setEventId("230901").send();
                break;
            case R.id.schedule_report:
                // With no report loaded the click does nothing; the third argument passes whether
                // adc is a positive float.
                if (lastBodyBean != null) {
                    startActivity(BodyReportShowActivity.getIntent(getActivity(), lastBodyBean.getId(), MathUtil.isPositiveFloat(lastBodyBean.adc)));
                    EventTracker.getInstance().setEventId("231301").send();
                }
                break;
            case 2131296311:
                // adUrl stays null if no home reply with an ad position has arrived yet.
                TbsWebViewActivity.startDrWebView(getContext(), adUrl);
                EventTracker.getInstance().setEventId("230006").send();
                break;
            case R.id.girth:
                ActivityNavigator.start(getActivity(), ThreeSizeRecordActivity.class);
                EventTracker.getInstance().setEventId("230801").send();
                break;
            case R.id.btnBlueToothGo:
                //先判断个人信息是否填写了,如果填写了再去硬件界面
                if (SystemUtils.ensureLoggedIn(getActivity())) {
                    UserInfoEntity user2 = UserSession.getInstance().getUserInfo();
                    if (!BluetoothUtil.isBluetoothEnabled(getContext())) {
                        BluetoothUtil.requestEnableBluetooth(getActivity());
                        EventTracker.getInstance().setEventId("230002").send();
                    } else if (!DeviceChecker.isLocationEnabled(getActivitySafety())) {
                        //未开启GPS, 7.0以上必须开启gps才能去搜索蓝牙
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        try {
                            startActivityForResult(intent, 99);
                        } catch (ActivityNotFoundException ex) {
                            intent.setAction(Settings.ACTION_SETTINGS);
                            try {
                                startActivityForResult(intent, 99);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // If any one of the scale, band or CIC machine is unbound, the hardware
                        // screen opens; with all three bound the click only forces a repaint.
                        if (user2 == null || TextUtils.isEmpty(user2.scale_name) || !user2.isBongBind() || TextUtils.isEmpty(user2.shake_name)) {
                            startActivity(new Intent(getActivity(), BLEHardwareActivity.class));
                            EventTracker.getInstance().setEventId("230003").send();
                        } else {
                            reSetBlueToothUi(true, true);
                        }
                    }
                }
                break;
            case R.id.btnCICGo:
                WeightScaleActionInterface cicScaleAction = App.getInstance().getCICAction();
                // An empty string when no report is loaded; it is passed to the CIC fragments as
                // the latest weight.
                String latestWeight = lastBodyBean == null ? "" : lastBodyBean.getWeight();
                // Connect state 2 is the connected case here, the same check under which
                // reSetBlueToothUiWithType shows 去运动.
                if (cicScaleAction != null && cicScaleAction.getConnectStat() == 2) {
                    EventTracker.getInstance().setEventId("230501").send();
                    if (mSportData == null || mSportData.runStatus == 0) {//无数据或者已结束
                        //跳转到新手教程使用有氧运动机时
                        startActivity(FragmentInnerActivity.getIntent(getActivity(),
                                "使用有氧运动机", CICConnectedFragment.class, CICConnectedFragment.getBundle(latestWeight)));
                    } else {
                        //有数据后最新数据
                        startActivity(FragmentInnerActivity.getIntent(getActivity(),
                                "使用有氧运动机", CICWeightScaleFragment.class, CICWeightScaleFragment.getBundle(latestWeight)));
                    }
                } else {
                    // This compares against the "去运动" label that reSetBlueToothUiWithType sets
                    // for a connected machine.
                    if (TextUtils.equals(btnCICGo.getText().toString(), "去运动")) {
                        Logger.logWarn("错误的UI状态，不该出现");
                        ToastUtils.showAppToastIfNotEmpty("有氧机已断开连接，正在重新连接!");
                    }
                    // When checkBluetoothReady returns false, nothing opens.
                    if (BluetoothUtil.checkBluetoothReady(getActivity())) {
                        //跳转到配对有氧运动机界面
                        startActivity(FragmentInnerActivity.getIntent(getActivity(),
                                "绑定有氧运动机", CICSearchFragment.class));
                    }
                }
                break;
            case R.id.btnRunShoesGo:
                // Both shoe screens need Bluetooth ready, and the bound check picks which one
                // opens.
                if (BluetoothUtil.checkBluetoothReady(getActivity())) {
                    if (RunShoeUtil.INSTANCE.isShoesBound((BaseActivity) getActivity())) {
                        startActivity(new Intent(getActivity(),
                                RunShoesBoundActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(),
                                RunShoeSearchBindActivity.class));
                    }
                }
                break;
            case R.id.btnRunMachine:
                UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
                //跑步机
                if (BluetoothUtil.checkBluetoothReady(getActivity())) {
                    // A blank treadmill_name opens QR scanning to bind; otherwise the run entry
                    // screen opens.
                    if (userInfoEntity == null || StringUtils2.isBlank(userInfoEntity.treadmill_name)) {
                        startActivity(new Intent(getActivity(),
                                ScanRunMachineQRCodeActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(),
                                RunEntranceActivity.class));
                    }
                }
                break;
            case R.id.btnCICFaq:
            case R.id.btnWeightFaq:
                TbsWebViewActivity.startDrWebView(getActivity(), WebUrls
                        .getFaqListUrl());
                break;
            case R.id.btnWeightBind:
                // Invalid body info blocks weighing: the dialog offers the user info screen, and
                // the click ends without weighing.
                if (WeightScaleHelper.isBodyInfoInvalid()) {
                    showMsgDialog("确定", "取消", getResources().getString(R.string.str_update_userinfo_hint), new AnMsgDialog.MsgListener() {
                        @Override
                        public void onOk(View view) {
                            startActivity(UserInfoActivity.getNewIntent(getActivity(), false));
                        }

                        @Override
                        public void onCancel(View view) {

                        }
                    });
                    return;
                }
                goToWeight();
                break;
            case R.id.btnBongGo:
                UserInfoEntity user3 = UserSession.getInstance().getUserInfo();
                if (user3 == null || !user3.isBongBind()) {
                    ActivityNavigator.start(getActivity(), BLEHardwareActivity.class);
                } else {
                    EventTracker.getInstance().setEventId("230004").send();
                    // Generation "2" opens the Bong5 settings; any other generation, and a null
                    // config, opens the older settings.
                    if (user3.bongConfig != null && "2".equals(user3.bongConfig.generation)) {
                        ActivityNavigator.start(getActivity(), Bong5SettingActivity.class);
                    } else {
                        ActivityNavigator.start(getActivity(), BongSettingActivity.class);
                    }
                }
                break;
        }
    }

    /**
     * 进入称重页面如果未绑定秤则提示
     */
    private void goToWeight() {
        // A null user does nothing; an empty scale_name opens hardware binding, and otherwise
        // WeighHelper opens weighing.
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if (userInfoEntity == null) {
            return;
        }
        if (TextUtils.isEmpty(userInfoEntity.scale_name)) { //未绑定秤
            startActivity(new Intent(getActivity(), BLEHardwareActivity.class));
        } else {
            WeighHelper.getInstance().openToWeight(getActivity());
        }
    }

    private void handleSlimWay() {
        // Any wayType other than 0, 1 or 2 does nothing.
        switch (wayType) {
            case 0:
                startActivity(LoseWeightMethodActivity.getNewIntent(getActivity(), null, null));
                break;
            case 1:
                ActivityNavigator.start(getActivity(), ScheduleWayActivity.class);
                EventTracker.getInstance().setEventId("230401").send();
                break;
            case 2:
                // Request code 100 is also used by the food and sport record screen, and
                // onActivityResult reloads home data for it on RESULT_OK.
                startActivityForResult(HealthReportActivity.getIntent(getActivity()), 100);
                EventTracker.getInstance().setEventId("230201").send();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("onActivityResult", "onActivityResult=" + requestCode);
        // The three checks are independent: 100 with RESULT_OK reloads home data, 99 is the return
        // from location or general settings, and 198 re-arms the sport-end popup.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            xHttp();
        }
        if (requestCode == 99) {
            reSetBlueToothUi(BluetoothUtil.isBluetoothEnabled(getActivitySafety()), true);
        }
        if (requestCode == 198) {//刷新有氧启动页
            showingTipCICEnd = false;
        }
    }

    private void hideReport(boolean hide) {
        // The arrow hides and shows together with the report entry.
        scheduleReport.setVisibility(hide ? View.GONE : View.VISIBLE);
        arrow.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onNetSuccess(Observable observable, Object data) {
        // Dispatch is by reference against the four Observable fields. Report and weather replies
        // fall through to the slimHomeObservable check below and return there, while step update
        // replies return on their own after repainting the band cards.
        if (observable == lastReportObservable) {
            BaseMapBean<BodyReportBeanData> baseMapBean = (BaseMapBean<BodyReportBeanData>) data;
            lastBodyBean = baseMapBean.data;
            // A missing report hides the entry, a report shows it.
            hideReport(lastBodyBean == null);
        } else if (observable == updateStepObservable) {
            BaseMapBean<SlimHomeBean> baseMapBean = (BaseMapBean<SlimHomeBean>) data;
            slim = baseMapBean.data;//获取后台处理过的数据
            updateBongData(slim);
            reSetBlueToothUiWithType(2);
            return;
        } else if (observable == getWeatherObservable) {
            BaseMapBean<WeatherBean> weatherBeanBaseMapBean = (BaseMapBean<WeatherBean>) data;
            WeatherCache.save(weatherBeanBaseMapBean.data);
        }
        if (observable != slimHomeObservable) {
            return;
        }
        // From here on only the home reply is handled: the spinner stops and slim is replaced.
        refresh.setRefreshing(false);

        BaseMapBean<SlimHomeBean> baseMapBean2 = (BaseMapBean<SlimHomeBean>) data;
        slim = baseMapBean2.data;

        SlimHomeBean.TargetWeightBean t = slim.getTarget_weight();
        startWeight.setText("初始体重:" + t.getInitial_weight() + "KG");
        desWeight.setText("目标体重:" + t.getTarget_weight() + "KG");
        totalScheduleDays.setText("第" + t.getPlan_days() + "天");

        // Progress toward the target as a percentage, where an empty last_weight counts as 0 and
        // gives 0. With initial 80, last 75 and target 70, the ratio is (80-75)/(80-70) = 0.5 and
        // shows as 50. A weight gain gives a negative ratio clamped to 0, and passing the target
        // gives more than 1, shown as 100.
        float value = MathUtil.toRoundedFloat(TextUtils.isEmpty(t.getLast_weight()) ? "0" :
                t.getLast_weight());
        if (value == 0) {
            value = 0;
        } else {
            value = (MathUtil.toRoundedFloat(t.getInitial_weight()) - MathUtil.toRoundedFloat(t.getLast_weight())) / (MathUtil.toRoundedFloat(t.getInitial_weight()) - MathUtil.toRoundedFloat(t.getTarget_weight()));
        }
        if (value <= 0) {
            value = 0;
        } else if (value > 1) {
            value = 100;
        } else {
            value = value * 100;
        }
        anBar.setValue(value);
        weight.setText(t.getReduce_weight());
        centerTitle.setText(t.getReduce_weight_msg());
        // The ad view is shown only when the reply carries an ad position, and its link is kept
        // for the ad click.
        if (slim.getAd_position() != null) {
            adUrl = slim.getAd_position().getLink();
            adView.setVisibility(View.VISIBLE);
            adTitle.setText(slim.getAd_position().getTitle());
        }
        // A null ways object or state 0 asks the user to pick a method. State 1 shows the method
        // title with total_rate as progress, and state 2 shows full progress with a report prompt.
        // Any other state leaves wayType and the card unchanged.
        if (slim.getWays() == null) {
            way.addData("我的瘦身方法", "去选用瘦身方法帮助减肥吧", "", -1);
            wayType = 0;
        } else {
            int wayState = MathUtil.toInt(slim.getWays().getWays_state());
            switch (wayState) {
                case 0:
                    wayType = 0;
                    way.addData("我的瘦身方法", "去选用瘦身方法帮助减肥吧", "", -1);
                    break;
                case 1:
                    wayType = 1;
                    way.addData("我的瘦身方法", slim.getWays().getTitle(), "", MathUtil
                            .toRoundedFloat(slim.getWays().getTotal_rate()));
                    break;
                case 2:
                    wayType = 2;
                    way.addData("我的瘦身方法", "点击查看减肥报告", "", 100);
                    break;
            }
        }

        if (slim.getHardware_tutorials() != null) {
            tutorial.setVisibility(View.VISIBLE);
            tutorial.setTitle(slim.getHardware_tutorials().getTitle(), slim.getHardware_tutorials().getLink());
        }

        // The weight card uses last_weight as its headline and weight_logs as its list.
        weightRecord.addData("体重记录", t.getLast_weight(), "KG", -1);
        weightRecord.addList(slim.getWeight_logs());

        // Share of today's calories already used. With total 2000 and rest 500, the ratio is
        // (2000-500)/2000 = 0.75 and shows as 75; a rest value above the total gives a negative
        // ratio clamped to 0. The card headline is the rest value.
        float rate = (MathUtil.toRoundedFloat(slim.getFoodSport_logs().getTotal_calory()) - MathUtil.toRoundedFloat(slim.getFoodSport_logs().getRest_calory())) / MathUtil.toRoundedFloat(slim.getFoodSport_logs().getTotal_calory());
        if (rate < 0) {
            rate = 0;
        } else if (rate > 1) {
            rate = 100;
        } else {
            rate = rate * 100;
        }
        fsRecord.addData("饮食&运动记录(今日可摄)", slim.getFoodSport_logs().getRest_calory(), "千卡", rate);

        // The step, sleep and heart cards come from this same reply.
        updateBongData(slim);
        try {
            // Repeats the progress ratio with plain Float.parseFloat; a parse failure lands in the
            // catch and skips only the dialog.
            float last_weight = 0;
            float total_weight = 0;
            float target_weight = 0;
            if (!TextUtils.isEmpty(t.getLast_weight())) last_weight = Float.parseFloat(t.getLast_weight());
            if (!TextUtils.isEmpty(t.getInitial_weight()))
                total_weight = Float.parseFloat(t.getInitial_weight());
            if (!TextUtils.isEmpty(t.getTarget_weight()))
                target_weight = Float.parseFloat(t.getTarget_weight());

            float valueDone = 0;
            if (last_weight != 0) {
                valueDone = (total_weight - last_weight) / (total_weight - target_weight);
            }
            // When the target is reached (ratio 1 or more, for example initial 80, last 70, target
            // 70) and isPlanDisplayed is true, the success dialog shows and PLAN_DISPLAY is stored
            // as false.
            if (valueDone >= 1 && UserSession.getInstance().isPlanDisplayed()) {
                initSuccessDialog(t.getReduce_weight_msg() + "体重" + t.getReduce_weight() + "kg");
                SpUtil.put(getActivity(), SharePreferenceKey.PLAN_DISPLAY, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新步数睡眠心跳等bong数据
     *
     * @param slim
     */
    private void updateBongData(SlimHomeBean slim) {
        // Called from both the home reply and the step update reply; a null slim is skipped.
        if (slim == null) {
            return;
        }
        // The first entry of step_logs becomes the headline and an empty list leaves the card
        // unchanged. refreshBongStep may then overwrite the headline with the band's own non-zero
        // count.
        if (slim.getStep_logs().size() != 0) {
            walk.addData("今日步数", slim.getStep_logs().get(0), "步", -1);
            walk.addList(slim.getStep_logs());
        }
        refreshBongStep();
        if (slim.getSleep_logs() != null) {
            // Light plus deep sleep is divided by 60 and then by 8. For 240 and 120 that is
            // 360/60/8 = 0.75, shown as 75; above 1 shows 100 and below 0 shows 0. Awake time goes
            // only to the chart.
            float rate = (MathUtil.toRoundedFloat(slim.getSleep_logs().getLight()) + MathUtil
                    .toRoundedFloat(slim.getSleep_logs().getDeep())) / 60 / 8;
            if (rate < 0) {
                rate = 0;
            } else if (rate > 1) {
                rate = 100;
            } else {
                rate = rate * 100;
            }
            sleep.addData("睡眠记录", "", "", rate);
            sleep.addSleep(slim.getSleep_logs().getLight(), slim.getSleep_logs().getDeep(),
                    slim.getSleep_logs().getAwake());
        }

        if (slim.getHeart_logs() != null) {
            // An empty heart list shows "0" as the headline.
            beat.addData("心率", slim.getHeart_logs().size() > 0 ? slim.getHeart_logs()
                    .get(0) : "0", "次/分", -1);
            beat.addList(slim.getHeart_logs());
        }

        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        // A bound band forces the three band cards visible; an unbound band leaves them as they
        // are.
        if (userInfoEntity != null && userInfoEntity.isBongBind()) {
            displayItem(1, View.VISIBLE);
            displayItem(2, View.VISIBLE);
            displayItem(3, View.VISIBLE);
        }
    }

    /**
     * Type 1 is the sleep card, 2 the heart card and 3 the walk card; any other type does nothing.
     */
    private void displayItem(int type, int state) {
        if (type == 1) {
            sleep.setVisibility(state);
        } else if (type == 2) {
            beat.setVisibility(state);
        } else if (type == 3) {
            walk.setVisibility(View.VISIBLE);
        }
    }

    private void initSuccessDialog(String tip) {
        // A dialog that already exists is shown again with its original tip, because the tip is
        // used only when a dialog is created.
        if (anSuccessDialog == null) {
            anSuccessDialog = new SuccessDialog(getActivity(), R.style
                    .MyDialog, tip);
            anSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    anSuccessDialog = null;
                }
            });
            anSuccessDialog.setCancelable(true);
            anSuccessDialog.setCanceledOnTouchOutside(true);

        }
        anSuccessDialog.show();
    }

    /**
     * 关闭成功dialog
     */
    private void destroySuccessDialog() {
        // dismiss triggers the listener set in initSuccessDialog, which clears the field.
        if (anSuccessDialog != null) {
            anSuccessDialog.dismiss();
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable ex) {
        // Any failure, including one from the report or weather request, stops the spinner.
        refresh.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        //有氧运动机连接状态回调
        WeightScaleActionInterface weightScaleActionInterface = App.getInstance().getCICAction();
        if (weightScaleActionInterface == null) {
            Logger.logWarn("有氧机未连接!");
        } else {
            if (!weightScaleActionInterface.containsCallback(this)) {//新的callback,需要检查状态
                reSetBlueToothUiWithType(3);
            }
            weightScaleActionInterface.addCallback(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, band steps are read directly.
        if (!hidden) {
            refreshBongStep();
        }
    }

    @Override
    public void onScanDevice(int action, Object data) {
        // Takes a name and MAC from a platform BluetoothDevice, a QNBleDevice or a plain String,
        // which serves as both; any other type, or an empty name, ends the method here.
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if (userInfoEntity == null) {
            return;
        }
        String deviceName = null;
        String mac = null;
        if (data instanceof BluetoothDevice) {
            BluetoothDevice bd = (BluetoothDevice) data;
            deviceName = bd.getName();
            mac = bd.getAddress();
        } else if (data instanceof QNBleDevice) {
            QNBleDevice bd = (QNBleDevice) data;
            deviceName = bd.getDeviceName();
            mac = bd.getMac();
        } else if (data instanceof String) {
            deviceName = (String) data;
            mac = deviceName;
        }

        if (TextUtils.isEmpty(deviceName)) {
            return;
        }

        // For action 3 only: when the CIC action is in neither state 1 nor state 2, a device whose
        // name equals the user's shake_name is connected by its MAC and scanning stops.
        if (action == 3) {
            WeightScaleActionInterface cicScaleAction = App.getInstance().getCICAction();
            if (cicScaleAction != null && cicScaleAction.getConnectStat() != 1 &&
                    cicScaleAction.getConnectStat() != 2) {
                if (TextUtils.equals(userInfoEntity.shake_name, deviceName)) {
                    cicScaleAction.connect(mac);
                    cicScaleAction.stopLeScan();
                }
            }
        }

    }

    /**
     * Set when the sport-done screen opens and cleared by onActivityResult with request code 198,
     * so one run end opens one screen; volatile keeps writes visible across threads.
     */
    private volatile boolean showingTipCICEnd = false;

    @Override
    public void onCINCOMevent(int eventId, SportData sportData) {
        super.onCINCOMevent(eventId, sportData);
        // The latest sport data is kept so btnCICGo can choose which fragment to open.
        mSportData = sportData;
        //跳出运动结算页面
        if (!showingTipCICEnd && sportData.runStatus == 0) {
            showingTipCICEnd = true;
            int rotTimes = mSportData.rotTimes;
            String weight = lastBodyBean == null ? "" : lastBodyBean.getWeight();
            int kilocalore = AppConfig.estimateCalories(rotTimes, weight);
            int seconds = AppConfig.getElapsedSeconds();
            SportDoneDialogActivity.show(ScheduleFragment.this, mSportData, lastBodyBean, kilocalore, seconds);
        }
    }

    /**
     * Null until the first CIC event arrives.
     */
    private SportData mSportData;

    /**
     * Counts taps on the tip overlay; it is never reset, so taps beyond the third keep calling
     * combineHttp.
     */
    private int tipsClickCount;

    @Override
    public void onConnectStart(int action, Object data) {
        super.onConnectStart(action, data);
        // For action 3, sends the user id, height, sex (1 is male) and birth time to the CIC
        // action. The birthday is parsed as "yyyy-MM", so "1990-05" becomes the start of May 1990
        // in the default time zone. A null user, a bad birthday or a missing action throws and is
        // caught, which skips the setup.
        try {
            UserInfoEntity user = UserSession.getInstance().getUserInfo();
            Date date = new SimpleDateFormat("yyyy-MM").parse(user.getBirthday());
            int height = IntParser.toInt(user.getBody_high());
            boolean sex1male = IntParser.toInt(user.getSex()) == 1;
            if (action == 3) {
                WeightScaleActionInterface cicScaleAction = App.getInstance().getCICAction();
                cicScaleAction.setupUserInfo(user.getUser_id(), height, sex1male, date.getTime());
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public boolean onDataUpdate(String key, Object param) {
        // Plan and body report events reload home data, and binding changes repaint one row.
        // BONG_UNBIND resets the band row and hides its cards, BONG_CONNECTED syncs steps, fetches
        // weather and repaints, and BONG_BREAK starts a reconnect. Every key is also passed on to
        // the base class.
        switch (key) {
            case "schedule_plan":
                xHttp();
                break;
            case "WEIGHT_SCALE_BINGING_CHANGE":
                reSetBlueToothUiWithType(1);
                break;
            case "CIC_SCALE_BINGING_CHANGE":
                reSetBlueToothUiWithType(3);
                break;
            case "USER_BODY_REPORTED":
                xHttp();
                break;
            case "BONG_BINGING_CHANGE":
                Logger.logDebug("绑定手环:" + (String) param);
                reSetBlueToothUiWithType(2);
                break;
            case "BONG_UNBIND":
                Logger.logError("bong unbind");
                tvBongStatus.setText("智能手环");
                btnBongGo.setVisibility(View.VISIBLE);
                btnBongGo.setText("去绑定");
                displayItem(1, View.GONE);
                displayItem(2, View.GONE);
                displayItem(3, View.GONE);
                break;
            case "BONG_CONNECTED":
                StepGetterManager.getInstance().syncData(this);
                syncWeather();
                reSetBlueToothUiWithType(2);
                break;
            case "BONG_BREAK":
                breakBong();
                break;
            case "Treadmill_Bind":
            case "Treadmill_UN_BIND":
                setScaleAndRunStatus();
                break;
            case "RUNSHOES_BIND_CHANGE":
                setRunshoesStatus();
                break;
            default:
                break;
        }
        return super.onDataUpdate(key, param);
    }

    @Override
    public void onConnected(int action, Object data) {
        super.onConnected(action, data);
        Logger.logStackTrace();
        // Stops the pending reconnect, repaints the CIC row for action 3 and the scale row for any
        // other action, then sets the wait lock for that action.
        interruptReConnectThread();
        reSetBlueToothUiWithType(action == 3 ? 3 : 1);
        setHasWaitLock(action, true);
    }

    @Override
    public void onServerDisconnected(int action) {
        super.onServerDisconnected(action);
        // Uses the same mapping as onConnected: 3 is the CIC row, anything else the scale row.
        reSetBlueToothUiWithType(action == 3 ? 3 : 1);
    }

    @Override
    public void onBletoothError(int action, int scaleType, String error) {
        super.onBletoothError(action, scaleType, error);
        Log.e("anthony", "scaleType" + scaleType);
        reSetBlueToothUiWithType(action == 3 ? 3 : 1);
        // Also repaints the Bluetooth status without forcing, so the rows are rewritten only when
        // nothing is bound.
        reSetBlueToothUi(BluetoothUtil.isBluetoothEnabled(getContext()), false);
    }

    @Override
    public void onDisconnected(final int state, final Object data) {
        super.onDisconnected(state, data);
        // A fragment that is no longer alive skips the update. Off the main thread, the call
        // reposts itself to the view without delay and then ends.
        if (!ActivityNavigator.isAlive(this)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                    ScheduleFragment.this.onDisconnected(state, data);
                }
            });
            return;
        }
        reSetBlueToothUiWithType(state == 3 ? 3 : 1);
        reSetBlueToothUi(BluetoothUtil.isBluetoothEnabled(getContext()), false);
    }

    @Override
    public void onDeviceStatChange(int connType, int connstat) {
        super.onDeviceStatChange(connType, connstat);
        // Only connect state 1 triggers a repaint.
        if (connstat == 1) {
            reSetBlueToothUiWithType(connType == 3 ? 3 : 1);
        }
    }

    /**
     * At most one reconnect wait thread exists. It is interrupted by onConnected, by the Bluetooth
     * receiver and by onDestroyView.
     */
    private Thread reConnectBlueToothThread;

    private void startWaitReConnectBlueTooth() {
        Logger.logInfoDefault("开始启动重新连接等待线程");
        // A live thread means a reconnect is already pending, so a new request joins it instead of
        // starting another.
        if (reConnectBlueToothThread == null || !reConnectBlueToothThread.isAlive()) {
            reConnectBlueToothThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // Waits 10 seconds, and an interrupt during the wait throws into the
                        // catch, so no reconnect happens. After the wait, a CIC action not in
                        // state 2 scans again, and the band connect is tried in every case.
                        sleep(10 * 1000);
                        if (!ActivityNavigator.isAlive(ScheduleFragment.this)) {
                            return;
                        }
                        Logger.logInfoDefault("开始重新连接");
                        WeightScaleActionInterface csa = App.getInstance().getCICAction();
                        Logger.logInfoDefault("cicAction:" + csa);
                        if (csa != null) {
                            Logger.logInfoDefault("cicAction stat:" + csa.getConnectStat());
                            if (csa.getConnectStat() != 2) {
                                csa.startScan();
                            }
                        }
                        DailyService.tryConnectBong();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            reConnectBlueToothThread.start();
        }

    }

    private void interruptReConnectThread() {
        // The interrupt is sent only to a thread that is still alive.
        if (reConnectBlueToothThread != null && reConnectBlueToothThread.isAlive()) {
            reConnectBlueToothThread.interrupt();
        }
    }

    @Override
    public void onDeviceTimeOut(final int type, final boolean timeout, final boolean connFail) {
        // The thread hop happens before the alive check here, so it is skipped when the view
        // is gone.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Without a view there is nothing to post to, so the call is dropped.
            if (getView() == null) {
                return;
            }
            getView().post(new Runnable() {
                @Override
                public void run() {
                    ScheduleFragment.this.onDeviceTimeOut(type, timeout, connFail);
                }
            });
            return;
        }
        if (!ActivityNavigator.isAlive(this)) {
            return;
        }
        // Applies to type 3 without a wait lock. A timeout shows "not found", hides the go button,
        // shows the FAQ and stops scanning, while a connect failure shows the reconnecting text
        // and disconnects. Every call, of any type, then schedules the ten-second reconnect.
        if (timeout && !hasWaitLock(type) && type == 3) {
            tvCICStatus.setText("未找到有氧运动机");
            btnCICGo.setVisibility(View.GONE);
            btnCICFaq.setVisibility(View.VISIBLE);
            WeightScaleActionInterface cicScaleAction = App.getInstance().getCICAction();
            if (cicScaleAction != null) {//停止搜索
                cicScaleAction.stopLeScan();
            }
        }
        if (connFail && !hasWaitLock(type) && type == 3) {
            tvCICStatus.setText("连接失败，重新连接中");
            btnCICGo.setVisibility(View.GONE);
            btnCICFaq.setVisibility(View.VISIBLE);
            WeightScaleActionInterface cicScaleAction = App.getInstance().getCICAction();
            if (cicScaleAction != null) {
                cicScaleAction.disConnect(null);
            }
        }
        startWaitReConnectBlueTooth();
    }

    private void reSetBlueToothUi(final boolean isBluetoothEnable, final boolean isForceUpdate) {
        // Off the main thread, the call reposts itself with a one-second delay.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reSetBlueToothUi(isBluetoothEnable, isForceUpdate);
                }
            }, 1 * 1000);
            return;
        }
        // If Bluetooth is off, or it is on but location is off, the status bar shows an enable
        // prompt and the method stops; with both on, the device rows replace the status bar.
        if (!isBluetoothEnable) {
            layoutBlueStatus.setVisibility(View.VISIBLE);
            layoutBlueBind.setVisibility(View.GONE);
            tvBluetoothStatus.setText("开启蓝牙连接体脂秤/手环/有氧机");
            btnBlueToothGo.setText("去开启");
            return;
        } else if (!DeviceChecker.isLocationEnabled(getActivitySafety())) {
            //未开启GPS, 7.0以上必须开启gps才能去搜索蓝牙
            Log.d("onActivityResult", "定位没开");
            layoutBlueStatus.setVisibility(View.VISIBLE);
            layoutBlueBind.setVisibility(View.GONE);
            tvBluetoothStatus.setText("开启定位连接体脂秤/手环/有氧机");
            btnBlueToothGo.setText("去开启");
            return;
        } else {
            layoutBlueBind.setVisibility(View.VISIBLE);
            layoutBlueStatus.setVisibility(View.GONE);
        }

        Logger.logDebug("reSetBlueToothUi!!!!");

        final UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if (userInfoEntity == null) {
            return;
        }
        // Rows are rewritten when nothing at all is bound, or when forced. With a scale bound and
        // no force, as from onDisconnected, the rows keep their text.
        if ((TextUtils.isEmpty(userInfoEntity.scale_name) && !userInfoEntity.isBongBind() && TextUtils.isEmpty(userInfoEntity.shake_name)) || isForceUpdate) {
            reSetBlueToothUiWithType(userInfoEntity, 1);
            reSetBlueToothUiWithType(userInfoEntity, 2);
            reSetBlueToothUiWithType(userInfoEntity, 3);
        }
    }

    /**
     * Looks up the cached user, and a null user does nothing.
     */
    private void reSetBlueToothUiWithType(int type) {
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if (userInfoEntity == null) {
            return;
        }
        reSetBlueToothUiWithType(userInfoEntity, type);
    }

    private void reSetBlueToothUiWithType(final UserInfoEntity userInfoEntity, final int type) {
        // With Bluetooth off nothing is repainted; reSetBlueToothUi has already hidden the rows
        // behind the status bar.
        if (!BluetoothUtil.isBluetoothEnabled(getContext())) {
            return;
        }
        // Off the main thread, the call reposts itself after one second and checks again that the
        // fragment is alive before repainting.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logger.logError("Looper.myLooper() != Looper.getMainLooper()");
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ActivityNavigator.isAlive(ScheduleFragment.this)) {
                        reSetBlueToothUiWithType(userInfoEntity, type);
                    }
                }
            }, 1 * 1000);
            return;
        }

        // Type 1 is the scale row, 2 the band row and 3 the CIC machine row.
        if (type == 1) {
            if (TextUtils.isEmpty(userInfoEntity.scale_name)) {
                btnWeightBind.setText("去绑定");
            } else {
                btnWeightBind.setText("去称重");
            }
        }
        if (type == 2) {
            if (userInfoEntity.isBongBind()) {
                btnBongGo.setVisibility(View.VISIBLE);
                btnBongGo.setText("去设置");
                // For a bound band, the label depends on the SDK connection and on isBongSyncDone;
                // while the band is connecting, the settings button is hidden.
                if (AppConfig.sdkInstance.isConnected()) {
                    if (isBongSyncDone) {
                        tvBongStatus.setText("手环已连接，已同步数据");
                    } else {
                        tvBongStatus.setText("手环已连接，数据同步中");
                    }
                } else {
                    tvBongStatus.setText("手环正在连接中");
                    btnBongGo.setVisibility(View.GONE);
                }

                displayItem(1, View.VISIBLE);
                displayItem(2, View.VISIBLE);
                displayItem(3, View.VISIBLE);
            } else {
                tvBongStatus.setText("智能手环");
                btnBongGo.setVisibility(View.VISIBLE);
                btnBongGo.setText("去绑定");
                displayItem(1, View.GONE);
                displayItem(2, View.GONE);
                displayItem(3, View.GONE);
            }
        }

        if (type == 3) {
            // With shake_name set, state 2 shows the connected text with 去运动 and sets the wait
            // lock. Otherwise an action is created if missing and registered with App using this
            // fragment, and scanning starts unless the state is already 1. The wait lock then
            // chooses between the standby text with FAQ and the step-on-the-scale prompt.
            if (!TextUtils.isEmpty(userInfoEntity.shake_name)) {
                WeightScaleActionInterface cicScaleAction = App.getInstance().getCICAction();
                Logger.logDebug("cicAction:" + cicScaleAction);
                if (cicScaleAction != null &&
                        cicScaleAction.getConnectStat() == 2) {
                    setHasWaitLock(type, true);
                    tvCICStatus.setText("有氧机运动机已连接");
                    btnCICGo.setVisibility(View.VISIBLE);
                    btnCICGo.setText("去运动");
                    btnCICFaq.setVisibility(View.GONE);
                } else {
                    btnCICGo.setVisibility(View.GONE);
                    if (cicScaleAction == null) {
                        cicScaleAction = new LvCICScaleActionImpl();
                    }
                    App.getInstance().setupCicScale(cicScaleAction, this);
                    if (cicScaleAction.getConnectStat() != 1) {
                        cicScaleAction.startScan();
                    }
                    Logger.logDebug("开始扫描有氧机!!!");
                    if (hasWaitLock(3)) {
                        tvCICStatus.setText("已待机，重连请踩亮体脂秤");
                        btnCICGo.setVisibility(View.GONE);
                        btnCICFaq.setVisibility(View.VISIBLE);
                    } else {//等待连接过程中
                        tvCICStatus.setText("连接中，请单脚踩亮中间的体脂秤");
                        btnCICGo.setVisibility(View.GONE);
                        btnCICFaq.setVisibility(View.GONE);
                    }
                }
            } else {
                // An unbound machine shows the bind button.
                tvCICStatus.setText("有氧运动机");
                btnCICGo.setVisibility(View.VISIBLE);
                btnCICGo.setText("去绑定");
                btnCICFaq.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives the adapter state changes registered in initFilter.
     */
    class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // Turning Bluetooth off and turning it on both post BLE_STATE_OFF or BLE_STATE_ON
                // through postDataUpdate, cancel the pending reconnect, force a repaint and clear
                // the CIC wait lock; intermediate states are ignored.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (blueState) {
                    case BluetoothAdapter.STATE_OFF:
                        Logger.logInfo("STATE_OFF 手机蓝牙关闭");
                        //蓝牙关闭，有氧机状态边等待
                        postDataUpdate("BLE_STATE_OFF", null);
                        interruptReConnectThread();
                        reSetBlueToothUi(false, true);
                        setHasWaitLock(3, false);
                        break;

                    case BluetoothAdapter.STATE_ON:
                        Logger.logInfo("STATE_ON 手机蓝牙开启");
                        //蓝牙开启，有氧机状态边等待连接
                        postDataUpdate("BLE_STATE_ON", null);
                        interruptReConnectThread();
                        reSetBlueToothUi(true, true);
                        setHasWaitLock(3, false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
