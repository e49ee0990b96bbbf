/*
 * Runs a workout screen for a connected exercise machine. It gets the user's weight from the
 * fragment arguments or from the latest body report on the server, then starts or resumes a
 * session and refreshes the screen once per second. Device events arrive through onCINCOMevent,
 * which writes the fields mSportData, sportting, cic_runTime, cic_count and cic_k; the refresh
 * runnable reads them on the handler's looper. A run status of 0 ends the session: a report is
 * uploaded when at least 1 kcal was burned, and the result page opens. Buttons send commands
 * through the service's packet parser, and finish() or onDestroy must remove the callback
 * registered in initView.
 */
package com.privilor.hxs.fragment.cic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.cic.entity.SportData;
import com.privilor.cic.wby.CICWBYService;
import com.privilor.cic.wby.WBYPacketParser;
import com.privilor.hxs.activity.MainTabActivity;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.base.BaseWeightScaleFragment;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BodyReportBeanData;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.SpannableBuilder;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.widget.CheckableTextView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.regex.Pattern;

public class CICWeightScaleFragment extends BaseWeightScaleFragment implements NetBaseCallBack {
    @BindView(R.id.tvStrong)
    TextView tvStrong;
    @BindView(R.id.tip_paddTime)
    TextView tip_paddTime;

    @BindView(R.id.btn_mode1)
    CheckableTextView btn_mode1;
    @BindView(R.id.btn_mode2)
    CheckableTextView btn_mode2;
    @BindView(R.id.btn_mode3)
    CheckableTextView btn_mode3;

    @BindView(R.id.btn_time5)
    CheckableTextView btn_time5;
    @BindView(R.id.btn_time10)
    CheckableTextView btn_time10;
    @BindView(R.id.btn_time15)
    CheckableTextView btn_time15;

    /**
     * Both requests are kept so onNetSuccess can tell their responses apart by reference; nothing
     * is done with the upload response.
     */
    private Observable uploadCICSportReport;
    private Observable getWeightObservable;
    /**
     * Latest device snapshot, set by onCINCOMevent. Until the first event it is null, and the
     * refresh then leaves every mode and time button unchecked.
     */
    private SportData mSportData;
    /**
     * Taken from the action's controller in initView. All button commands and the start command go
     * through its packet parser.
     */
    private CICWBYService wbyService;

    /**
     * Calorie value from AppConfig.estimateCalories, shown and uploaded divided by 1000. For
     * example, 2500 shows as 2.50kcal and is uploaded as 2.
     */
    private int cic_k;
    /**
     * Seconds from AppConfig.getElapsedSeconds. A negative value shows as dashes and blocks the
     * upload.
     */
    private int cic_runTime;
    private int cic_count;
    /**
     * Passed to the calorie estimate and the upload. It is replaced from the arguments or from the
     * last body report before a session is started.
     */
    private String userWeight = "0";//默认不做测试
    /**
     * Text last written to tip_paddTime, so a refresh whose text is unchanged can be skipped.
     */
    private String lastTxt = null;

    public static Bundle getBundle() {
        return new Bundle();
    }

    public static Bundle getBundle(String weight) {
        Bundle bundle = getBundle();
        // initView reads this key back; an empty weight counts as missing and leads to the server
        // lookup.
        bundle.putString("weight", weight);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cic;
    }

    @Override
    public void initView() {
        WeightScaleActionInterface weightScaleAction = App.getInstance().getCICAction();
        // With no connected machine there is nothing to drive, so the host activity closes before
        // any callback is registered.
        if (weightScaleAction == null) {
            ToastUtils.showAppToastIfNotEmpty("暂无连接有氧机!");
            getActivity().finish();
            return;
        }
        wbyService = (CICWBYService) weightScaleAction.getController();

        ((BaseToolBarActivity) getActivity()).setBarRightTv("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.getInstance().event("").report();
                startActivity(MainTabActivity.Companion.getIntent(getContext(),
                        MainTabActivity.Companion.getAppRunTab()));
                finish();
            }
        });
        // Registers for device events. finish() and onDestroy remove the registration again.
        App.getInstance().getCICAction().addCallback(this);

        Bundle bundle = getArguments();
        // A weight supplied by the caller skips the server call. The start is posted one second
        // later on tvStrong's queue while a progress dialog shows.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("weight"))) {
            userWeight = bundle.getString("weight");//有体重测试
            showProgressDialog();
            tvStrong.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeProgressDialog();
                    tryStartCic();
                }
            }, 1000);
        } else {
            // Otherwise the latest body report is fetched, and onNetSuccess takes its weight as
            // userWeight.
            getWeightObservable = ApiClient.createAlternate(getContext()).create(SlimApi.class)
                    .getUserLastReport(UserSession.getInstance().getUserId())
                    .observeOn(Schedulers.computation()).flatMap(new Function<BaseMapBean, ObservableSource<BaseMapBean>>() {
                        @Override
                        public ObservableSource<BaseMapBean> apply(BaseMapBean bodyReportBeanDataBaseMapBean) throws Exception {
                            // The flatMap is expected to run on the computation scheduler. A run
                            // on the main thread throws into the error path instead of sleeping on
                            // the UI thread.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                throw new RuntimeException("");
                            }
                            // When no session is running, the result is held back for one second.
                            // sportting is read here off the main thread, so it is declared
                            // volatile.
                            if (!sportting) {
                                SystemClock.sleep(1000);
                            }
                            return Observable.just(bodyReportBeanDataBaseMapBean);
                        }
                    })
                    .unsubscribeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread());

            http(getWeightObservable, this, true, true);
        }
    }

    /**
     * Bound to the looper of the thread that builds the fragment. It drives the one-second refresh
     * and is nulled in onDestroy, which tryStartCic checks.
     */
    Handler handler = new Handler();
    /**
     * Refreshes the screen from the fields set by onCINCOMevent and reposts itself on every exit.
     * Only the removal in onDestroy stops it.
     */
    Runnable updateUIRunnable = new Runnable() {
        public void run() {
            //更新UI
            if (mSportData != null) {
                tvStrong.setText(mSportData.strong + "");
                String str = "";
                // Example: cic_runTime 125 and cic_k 2500 give 已运动2分5秒,消耗2.50kcal.
                if (cic_runTime >= 0) {
                    str = String.format("已运动%d分%d秒,消耗%.2fkcal",
                            cic_runTime / 60, cic_runTime % 60, cic_k / 1000f);
                } else {
                    str = String.format("已运动--分--秒,消耗%.2fkcal", cic_k / 1000f);
                }
                // When the text is unchanged, the span work and the button updates below are
                // skipped, but the runnable still reschedules.
                if (null != lastTxt && lastTxt.equals(str)) {
                    handler.postDelayed(this, 1000);
                    return;
                }
                lastTxt = str;
                // Each match of the pattern in str gets the foreground colour span returned by the
                // getter.
                CharSequence charSequence = SpannableBuilder.applyPatternSpans(tip_paddTime, str,
                        Pattern.compile("", Pattern.DOTALL), new SpannableBuilder.SpanGetter() {
                            @Override
                            public Object[] getSpan(String s, int i) {
                                return new Object[]{new ForegroundColorSpan(0xFFFF668C)};
                            }
                        });
                tip_paddTime.setText(charSequence);

                // Mode buttons mirror the mode the device reports. Any value other than 1, 2 or 3
                // unchecks all three.
                if (mSportData.mode == 1) {
                    btn_mode1.setChecked(true);
                    btn_mode2.setChecked(false);
                    btn_mode3.setChecked(false);
                } else if (mSportData.mode == 2) {
                    btn_mode1.setChecked(false);
                    btn_mode2.setChecked(true);
                    btn_mode3.setChecked(false);
                } else if (mSportData.mode == 3) {
                    btn_mode1.setChecked(false);
                    btn_mode2.setChecked(false);
                    btn_mode3.setChecked(true);
                } else {
                    btn_mode1.setChecked(false);
                    btn_mode2.setChecked(false);
                    btn_mode3.setChecked(false);
                }

                // Time buttons mirror the setting saved in UserSession by tryStartCic or onClick,
                // not a device value. Any value other than 5, 10 or 15 unchecks all three.
                int cicSetTime = UserSession.getInstance().getCicSetTime();
                if (cicSetTime == 5) {
                    btn_time5.setChecked(true);
                    btn_time10.setChecked(false);
                    btn_time15.setChecked(false);
                } else if (cicSetTime == 10) {
                    btn_time5.setChecked(false);
                    btn_time10.setChecked(true);
                    btn_time15.setChecked(false);
                } else if (cicSetTime == 15) {
                    btn_time5.setChecked(false);
                    btn_time10.setChecked(false);
                    btn_time15.setChecked(true);
                } else {
                    btn_time5.setChecked(false);
                    btn_time10.setChecked(false);
                    btn_time15.setChecked(false);
                }
            } else {
                btn_mode1.setChecked(false);
                btn_mode2.setChecked(false);
                btn_mode3.setChecked(false);

                btn_time5.setChecked(false);
                btn_time10.setChecked(false);
                btn_time15.setChecked(false);
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onReceivedData(int id, int cmd, Object msg, Object extra) {
        super.onReceivedData(id, cmd, msg, extra);
    }

    @Override
    public void onNetSuccess(Observable call, Object response) {
        // Responses are matched to requests by reference, so these fields must still hold the same
        // observables that were passed to http.
        if (uploadCICSportReport == call) {
            // nothing to do once the report is uploaded
        } else if (getWeightObservable == call) {
            BaseMapBean<BodyReportBeanData> bean = (BaseMapBean<BodyReportBeanData>) response;
            // Without a weight no session is started. The dialog's OK returns to the main tab and
            // closes this screen.
            if (bean != null && bean.data != null && !TextUtils.isEmpty(bean.data.getWeight())) {
                userWeight = bean.data.getWeight();
                tryStartCic();
            } else {
                showOkDialog("", "", new AnMsgDialog.MsgListener() {
                    @Override
                    public void onCancel(View v) {
                    }

                    @Override
                    public void onOk(View v) {
                        startActivity(MainTabActivity.Companion.getIntent(App.getInstance(),
                                MainTabActivity.Companion.getAppRunTab()));
                        finish();
                    }
                });

            }
        }
    }

    /**
     * Starts the refresh loop, then either resumes a running session or starts a new one. It
     * returns early after onDestroy, when handler is null.
     */
    private void tryStartCic() {
        if (handler == null) {
            return;
        }
        handler.postDelayed(updateUIRunnable, 1000);

        if (App.getInstance().getCICAction() == null) {
            ToastUtils.showAppToastIfNotEmpty("有氧运动机未准备就绪");
        } else {
            // A running session keeps its start time unless that time is 10800000 ms (3 hours) old
            // or more; in that case the start time is reset to now.
            if (sportting) {
                long cicStartTime = UserSession.getInstance().getCicStartTime();
                if (cicStartTime > 0) {
                    long between = System.currentTimeMillis() - cicStartTime;
                    if (between >= 10800000L) {
                        UserSession.getInstance().setCicStartTime(System.currentTimeMillis());
                    }
                }
            } else if (!sportting) {
                // A new session saves a default time of 10 and the current start time before the
                // start command, so the refresh then shows the 10 button as checked.
                UserSession.getInstance().setCicSetTime(10);
                UserSession.getInstance().setCicStartTime(System.currentTimeMillis());

                if (wbyService != null) {
                    EventTracker.getInstance().event("").report();
                    wbyService.getDataParser().sendCommand(new byte[]{});//启动
                }
            }
        }
    }

    /**
     * Set by each device event and read by tryStartCic, onClick and the weight request's worker
     * thread.
     */
    private volatile boolean sportting;

    @Override
    public void onCINCOMevent(int sportStatus, SportData sportData) {
        super.onCINCOMevent(sportStatus, sportData);
        mSportData = sportData;

        sportting = sportData.runStatus == 1;

        // Elapsed time comes from AppConfig rather than the packet. Calories are estimated from
        // the rotation count and userWeight, which stays "0" until a weight is known.
        cic_runTime = AppConfig.getElapsedSeconds();
        cic_count = sportData.rotTimes;
        cic_k = AppConfig.estimateCalories(cic_count, userWeight);

        // Any status other than 0 or 1 leaves sportting false and stays on the page.
        if (mSportData.runStatus == 0) {
            goNextPage();
        }
    }

    /**
     * Ends the screen: a report is uploaded when both conditions hold, and the result page opens
     * in every case.
     */
    private void goNextPage() {
        //有氧运动已经停止了
        if (cic_k / 1000 >= 1 && cic_runTime >= 0) {
            // Reached only when cic_k / 1000 is at least 1 by integer division. For example, cic_k
            // 999 gives 0 and no upload, while 1500 uploads 1 kcal with rotTimes and cic_runTime.
            uploadCICSportReport = ApiClient.createAlternate(getContext()).create(SlimApi.class)
                    .saveCICSportReport(mSportData.rotTimes, cic_runTime, cic_k / 1000
                            , userWeight);
            http(uploadCICSportReport, this);
        }

        // The result page receives cic_k undivided, together with the time and the count.
        Intent intent = FragmentInnerActivity.getIntent(App.getInstance(), "使用有氧运动机",
                CICSportResultFragment.class, CICSportResultFragment.getBundle(
                        cic_runTime, cic_count, cic_k));
        startActivity(intent);
        finish();
    }

    /**
     * Unregisters this fragment from the action before closing the host activity; onDestroy
     * repeats the removal.
     */
    private void finish() {
        WeightScaleActionInterface action = App.getInstance().getCICAction();
        if (action != null) {
            action.removeCallback(this);
        }
        getActivity().finish();
    }

    @OnClick({R.id.btn_shutdown, R.id.btn_mode1, R.id.btn_mode2, R.id.btn_mode3
            , R.id.btn_strongAdd, R.id.btn_strongReduce
            , R.id.btn_time5, R.id.btn_time10, R.id.btn_time15})
    void onClick(View v) {
        // One handler serves all nine bound buttons and dispatches on the view id.
        int id = v.getId();
        // Shutdown does not check Bluetooth. It sends its command only while a session runs and
        // the service exists, and then always opens the result page.
        if (id == R.id.btn_shutdown) {
            EventTracker.getInstance().event("").report();
            //如果当前有运动,发送暂停指令,
            if (wbyService != null) {
                if (sportting) {
                    wbyService.getDataParser().sendCommand(new byte[]{});//暂停
                }
            }
            goNextPage();
        } else {
            //其他
            if (!BluetoothUtil.isBluetoothEnabled(getContext()) || wbyService == null) {
                ToastUtils.showAppToastIfNotEmpty("");
                return;
            }

            WBYPacketParser parser = wbyService.getDataParser();
            switch (id) {
                case R.id.btn_mode1:
                    EventTracker.getInstance().event("").report();
                    parser.sendCommand(new byte[]{});
                    break;
                case R.id.btn_mode2:
                    EventTracker.getInstance().event("").report();
                    parser.sendCommand(new byte[]{});
                    break;
                case R.id.btn_mode3:
                    EventTracker.getInstance().event("").report();
                    parser.sendCommand(new byte[]{});
                    break;
                case R.id.btn_strongAdd:
                    EventTracker.getInstance().event("").report();
                    parser.sendCommand(new byte[]{});
                    break;
                case R.id.btn_strongReduce:
                    EventTracker.getInstance().event("").report();
                    parser.sendCommand(new byte[]{});
                    break;
                // Time buttons also save the choice in UserSession, where the refresh reads it to
                // check the matching button. Mode buttons instead wait for the device to report
                // the new mode.
                case R.id.btn_time5:
                    parser.sendCommand(new byte[]{});
                    UserSession.getInstance().setCicSetTime(5);
                    break;
                case R.id.btn_time10:
                    parser.sendCommand(new byte[]{});
                    UserSession.getInstance().setCicSetTime(10);
                    break;
                case R.id.btn_time15:
                    parser.sendCommand(new byte[]{});
                    UserSession.getInstance().setCicSetTime(15);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the callbacks stops the refresh loop. handler is then nulled so a delayed
        // tryStartCic returns early.
        handler.removeCallbacks(updateUIRunnable);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Repeats the removal done in finish() for paths that destroy the fragment without calling
        // finish().
        WeightScaleActionInterface action = App.getInstance().getCICAction();
        if (action != null) {
            action.removeCallback(this);
        }
    }

    @Override
    public void onNetError(Observable call, Throwable error) {

    }
}
