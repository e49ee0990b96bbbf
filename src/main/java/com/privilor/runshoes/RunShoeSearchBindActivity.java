/*
 * Scans for Bluetooth LE shoe devices, asks the server which are already bound, lists them
 * strongest signal first, and lets the user connect to, confirm and bind one. Scan callbacks queue
 * unseen MACs in checkMacBeans; a handler poll every LOOP_TIME ms sends the queued batch as one
 * comma-joined request, and the reply moves those beans, with their bound state, into listDevice,
 * which backs the adapter. Tapping a row connects and flashes the shoe, the yes button posts the
 * bind request, and success stores the MAC and step lengths in the user session before a countdown
 * opens calibration. A Bluetooth state receiver and handler message 2 switch the screen between
 * scanning and the Bluetooth-off tip.
 */
package com.privilor.runshoes;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmerel.icomwellblesdk.BLEApi;
import com.jalmerel.icomwellblesdk.entity.ICWDevice;
import com.jalmerel.icomwellblesdk.listener.CommandListener;
import com.jalmerel.icomwellblesdk.listener.OnDeviceFoundCallback;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.HardwareApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BindShoe;
import com.privilor.hxs.bean.CheckMacBean;
import com.privilor.hxs.bean.DataBean;
import com.privilor.hxs.bean.ShoeBindState;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.dialog.TwoLineDialog;
import com.privilor.runshoes.hardware.HardwareConfigLoader;
import com.privilor.runshoes.adapter.ShoeSearchRecylerAdapter;
import com.privilor.runshoes.util.OnRunshoesConnectListener;
import com.privilor.runshoes.util.RunShoeUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RunShoeSearchBindActivity extends BaseToolBarActivity implements View.OnClickListener, NetBaseCallBack, ShoeSearchRecylerAdapter.IBongClickListener {
    /**
     * Milliseconds between polls of the pending MAC batch, and also the delay before the first
     * poll.
     */
    private static final int LOOP_TIME = 3000;
    /**
     * Kept so onNetSuccess and onNetError can tell by identity which request answered; each poll
     * replaces it.
     */
    private Observable checkMacObservable;
    private Observable bindDeviceObservable;
    private MyBroadcast myBroadcast;
    /**
     * Devices whose bound state has come back from the server; this list backs the adapter and is
     * kept sorted by signal.
     */
    private List<CheckMacBean> listDevice = new ArrayList<>();
    /**
     * Devices seen by the scan but not yet answered by the server; entries leave only after a
     * successful check.
     */
    private List<CheckMacBean> checkMacBeans = new ArrayList<>();
    // Strongest signal first: descending RSSI.
    private static final Comparator<CheckMacBean> STRONGEST_FIRST = new Comparator<CheckMacBean>() {
        @Override
        public int compare(CheckMacBean info1, CheckMacBean info2) {
            // For RSSI -50 and -70 the result is negative, so the -50 device sorts first.
            return Integer.compare(info2.getRssi(), info1.getRssi());
        }
    };
    private RecyclerView bs_recyclerview;
    private ShoeSearchRecylerAdapter adapter;
    private LinearLayout bs_notopen_tip;
    private TextView bs_title;
    private ImageView iv_binding;
    private TextView tvBinding;
    private TextView bs_binding_no;
    private TextView bs_binding_yes;
    private TextView bs_nobond;
    private ImageView bs_binded_iv;
    private TextView bs_context;
    private ImageView bs_tipimg;
    private View view_binding_hint;
    private View lv_bind_success;
    /**
     * Set only when a tapped row connects; the yes button binds this device and does nothing while
     * it is null.
     */
    public CheckMacBean currentBean;
    /**
     * Countdown value for message 3, set to 3 when binding succeeds.
     */
    private int count;
    private ColorLinearRoundTexView bs_bound_finish;
    /**
     * Set by the scan when an unlisted device appears and cleared when a poll fires, so polls with
     * no new sightings skip the network.
     */
    private boolean hasFindNewBong = false;
    /**
     * Size of the batch in flight, so the reply touches only those beans and not ones queued
     * during the request.
     */
    private int checkingCount;
    /**
     * Message 1 polls the server, message 2 checks Bluetooth and starts the scan, and message 3
     * ticks the bind countdown once a second.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each poll either sends a request, whose success or error handler schedules
                    // the next poll, or reschedules itself, so at most one check is in flight.
                    if (hasFindNewBong) {
                        hasFindNewBong = false;
                        StringBuilder sb = new StringBuilder();
                        for (CheckMacBean bean : checkMacBeans) {
                            sb.append(bean.getMac());
                            // Commas go only between entries: MACs A, B and C give "A,B,C".
                            if (checkMacBeans.indexOf(bean) != checkMacBeans.size() - 1) {
                                sb.append(",");
                            }
                        }

                        // With nothing queued, the poll just waits another LOOP_TIME.
                        if (sb.length() > 0) {
                            checkingCount = checkMacBeans.size();
                            checkMacObservable = ApiClient.createThird(RunShoeSearchBindActivity.this)
                                    .createService(HardwareApi.class).checkShoesIsBind(sb.toString());
                            http(checkMacObservable, RunShoeSearchBindActivity.this, false, true);
                        } else {
                            Logger.logInfo("\u6ca1\u6709\u6536\u5230\u5230\u65b0\u7684\u8bbe\u5907");
                            sendEmptyMessageDelayed(1, LOOP_TIME);
                        }

                    } else {
                        sendEmptyMessageDelayed(1, LOOP_TIME);
                    }
                    break;
                case 2:
                    // Runs once, 500 ms after initView; later Bluetooth changes arrive through
                    // MyBroadcast.
                    if (!BluetoothUtil.isBluetoothEnabled(RunShoeSearchBindActivity.this)) {
                        closeBlue();
                    } else {
                        startLeScan();
                    }
                    break;
                case 3:
                    count--;

                    // 绑定完成后跳转到校准页面
                    if (count < 0) {
                        bindFinish();
                    } else {
                        bs_bound_finish.setText("\u77e5\u9053(" + (count + 1) + ")");
                        sendEmptyMessageDelayed(3, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("\u641c\u7d22");

        EventTracker.getInstance().setEventCode("150408").commit();
        BluetoothUtil.checkBluetoothReady(this);
        //初始化
        bs_notopen_tip = (LinearLayout) findViewById(R.id.bs_notopen_tip);
        bs_recyclerview = (RecyclerView) findViewById(R.id.bs_recyclerview);
        bs_title = (TextView) findViewById(R.id.bs_title);
        bs_context = (TextView) findViewById(R.id.bs_context);

        bs_nobond = (TextView) findViewById(R.id.bs_nobond);
        bs_binding_no = (TextView) findViewById(R.id.bs_binding_no);
        bs_binding_yes = (TextView) findViewById(R.id.bs_binding_yes);
        bs_bound_finish = (ColorLinearRoundTexView) findViewById(R.id.bs_bound_finish);
        bs_tipimg = (ImageView) findViewById(R.id.bs_tipimg);
        bs_binded_iv = (ImageView) findViewById(R.id.bs_binded_iv);
        view_binding_hint = findViewById(R.id.view_binding_hint);
        lv_bind_success = findViewById(R.id.lv_bind_success);
        tvBinding = (TextView) findViewById(R.id.tvBinding);
        iv_binding = (ImageView) findViewById(R.id.iv_binding);


        bs_notopen_tip.setOnClickListener(this);
        bs_tipimg.setOnClickListener(this);
        bs_binding_no.setOnClickListener(this);
        bs_nobond.setOnClickListener(this);
        bs_binding_yes.setOnClickListener(this);
        bs_bound_finish.setOnClickListener(this);
        view_binding_hint.setOnClickListener(this);
        lv_bind_success.setOnClickListener(this);


        // The receiver is registered here and unregistered in onDestroy, which keeps the screen in
        // step when the user toggles Bluetooth.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        myBroadcast = new MyBroadcast();
        registerReceiver(myBroadcast, filter);

        bs_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        bs_recyclerview.setHasFixedSize(true);
        adapter = new ShoeSearchRecylerAdapter(this, listDevice);
        bs_recyclerview.setAdapter(adapter);
        adapter.setListener(this);
        // The Bluetooth check runs first, at 500 ms; the first poll follows at LOOP_TIME, by which
        // time the scan may have queued devices.
        handler.sendEmptyMessageDelayed(2, 500);
        handler.sendEmptyMessageDelayed(1, LOOP_TIME);

        new HardwareConfigLoader().loadHardwareConfig(this, false);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shoesearch;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The first tap on the tip only reveals the tip image; tapping that image asks the
            // system to enable Bluetooth, and the receiver then restarts the scan.
            case R.id.bs_notopen_tip:
                bs_tipimg.setVisibility(View.VISIBLE);
                break;
            case R.id.bs_tipimg:
                bs_tipimg.setVisibility(View.GONE);
                BluetoothUtil.requestEnableBluetooth(this);
                break;
            // Declines the connected device: the back arrow returns, the hint closes, the link is
            // dropped and scanning resumes, since onBindClick stopped it.
            case R.id.bs_binding_no:
                setLeftVisible(View.VISIBLE);
                view_binding_hint.setVisibility(View.GONE);

                // 断开设备连接
                BLEApi.getInstance(this).disconnectDevice(new CommandListener.onDisconnectDeviceCallback() {
                    @Override
                    public void onSuccess(boolean b) {

                    }
                });

                // 重新开始扫描
                startLeScan();


                break;
            case R.id.bs_binding_yes:
                // The light is switched off before the bind request, even when currentBean is
                // null.
                closeLightSwitch();

                if (currentBean != null) {
                    showProgressDialog("\u7ed1\u5b9a\u4e2d...", false);
                    // The request's identity is stored so its answer is routed correctly; a retry
                    // from the error dialog replaces it.
                    bindDeviceObservable = ApiClient.createThird(this).createService(HardwareApi.class).bindDevice(currentBean.getMac());
                    http(bindDeviceObservable, this);
                }

                break;
            case R.id.bs_bound_finish:
                bindFinish();
                break;
            case R.id.bs_nobond:
                finish();
                break;
        }
    }

    /**
     * 闪灯后，关灯
     */
    private void closeLightSwitch() {
        BLEApi.getInstance(getActivity()).setLightSwitch(2, 2, 2, 2, 2, new CommandListener.onSetLightSwitchCallback() {
            @Override
            public void onSuccess(boolean b) {

            }

            @Override
            public void onFail(int type) {

            }
        });
    }

    /**
     * Pending countdown ticks are removed so that a tap on the finish button and the timer cannot
     * both open calibration.
     */
    private void bindFinish() {
        handler.removeMessages(3);
        // The extra tells CalibrationActivity that the launch came from binding.
        startActivity(new Intent(getActivity(), CalibrationActivity.class)
                .putExtra("isFromBind", true));

        finish();
    }

    @Override
    public void onNetSuccess(Observable observable, Object result) {
        if (observable == checkMacObservable) {
            // Each returned state carries a MAC; beans match by exact string equality, and a bean
            // with no match keeps its previous state.
            List<ShoeBindState> checkResult = ((BaseListBean<ShoeBindState>) result).data;


            // subList is a view over the first checkingCount entries, the batch sent by message 1;
            // beans added after the send sit past it and wait for the next poll.
            List<CheckMacBean> checkedBeans = checkMacBeans.subList(0, checkingCount);
            for (ShoeBindState shoeBindState : checkResult) {
                for (CheckMacBean checkMacBean : checkedBeans) {
                    if (checkMacBean.getMac().equals(shoeBindState.getMac())) {
                        checkMacBean.setState(shoeBindState.getState());
                    }
                }
            }

            // Rows are appended and the whole list re-sorted, so new shoes take their place in
            // signal order.
            listDevice.addAll(checkedBeans);
            Collections.sort(listDevice, STRONGEST_FIRST);
            // The checked beans leave the batch so the next poll checks only shoes still pending.
            checkedBeans.clear();
            adapter.notifyDataSetChanged();
            // The next poll is scheduled only after the reply, which keeps checks one at a time.
            handler.sendEmptyMessageDelayed(1, LOOP_TIME);
        } else if (observable == bindDeviceObservable) {
            closeProgressDialog();

            BaseMapBean<BindShoe> obj = (BaseMapBean<BindShoe>) result;
            // An empty MAC in the reply counts as no binding: the dialog closes, but no countdown
            // or success view appears.
            if (!TextUtils.isEmpty(obj.data.getShoes_mac())) {
                // 3秒倒计时后跳转
                count = 3;
                handler.sendEmptyMessage(3);

                lv_bind_success.setVisibility(View.VISIBLE);

                // Existing session hardware info is reused so its other fields survive; a fresh
                // one gets an empty RunningShoes first so the setters below have a target.
                DataBean.Hardware info = UserSession.getInstance().getHardwareInfo();
                if (info == null) {
                    info = new DataBean.Hardware();
                    info.setRunningShoes(new DataBean.RunningShoes());
                }
                info.getRunningShoes().setShoesMac(obj.data.getShoes_mac());
                info.getRunningShoes().setWalkPace(obj.data.getWalk_step_len());
                info.getRunningShoes().setRunPace(obj.data.getRun_step_len());
                UserSession.getInstance().setHardwareInfo(info);

                // Tells other screens that the bound shoe changed.
                postDataUpdate("RUNSHOES_BIND_CHANGE", null);
            }

        }
    }

    @Override
    public void onNetError(Observable observable, Throwable t) {
        if (observable == checkMacObservable) {
            // A failed check leaves the batch queued and retries it on the next poll.
            handler.sendEmptyMessageDelayed(1, LOOP_TIME);
        } else if (observable == bindDeviceObservable) {
            showTwoLineMsgDialog("\u91cd\u8bd5", "\u653e\u5f03", "\u7ed1\u5b9a\u5931\u8d25", "\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\u3002", new TwoLineDialog.OnTwoLineDialogListener() {
                @Override
                public void onTwoLineChoiceOk() {
                    // Retry replays the yes button, which switches the light off again and reposts
                    // the bind for currentBean; giving up replays the no button, which disconnects
                    // and rescans.
                    bs_binding_yes.performClick();
                }

                @Override
                public void onTwoLineChoiceCancel() {
                    bs_binding_no.performClick();
                }
            });
        }
    }

    private void startLeScan() {
        // Called from message 2, the Bluetooth-on broadcast and the decline button.
        bs_context.setVisibility(View.VISIBLE);
        BLEApi.getInstance(this).startSearchDevice(new OnDeviceFoundCallback() {
            @Override
            public void onDeviceFound(ICWDevice icwDevice) {
                Logger.logDebug("\u8dd1\u6b65\u978b\u82af\u7247\u641c\u7d22\u7ed3\u679c---" +
                        "name: " + icwDevice.getName() +
                        "  mac: " + icwDevice.getMacAddress());

                // A device already listed only gets its RSSI refreshed and the list re-sorted, so
                // rows move as the signal changes.
                boolean isNew = true;
                for (CheckMacBean checkMacBean : listDevice) {
                    if (checkMacBean.getMac().equals(icwDevice.getMacAddress())) {
                        checkMacBean.setRssi(icwDevice.getRssi());
                        isNew = false;
                        break;
                    }
                }
                if (isNew) {

                    // Set for any unlisted sighting, including repeat sightings of a queued
                    // device, so the next poll sends the queue.
                    hasFindNewBong = true;
                    Logger.logDebug("scan result:" + icwDevice.toString());

                    // 是否新蓝芽
                    isNew = true;
                    // A second pass over the queue keeps repeat sightings from adding duplicate
                    // MACs to the batch.
                    for (CheckMacBean checkMacBean : checkMacBeans) {
                        if (checkMacBean.getMac().equals(icwDevice.getMacAddress())) {
                            isNew = false;
                            break;
                        }
                    }
                    if (isNew) {
                        // A queued bean takes the RSSI of its first sighting; later sightings
                        // before the check do not update it.
                        CheckMacBean checkMacBean = new CheckMacBean();
                        checkMacBean.setName(icwDevice.getName());
                        checkMacBean.setMac(icwDevice.getMacAddress());
                        checkMacBean.setRssi(icwDevice.getRssi());
                        checkMacBeans.add(checkMacBean);
                    }
                } else {


                    Collections.sort(listDevice, STRONGEST_FIRST);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void stopLeScan() {
        // Called before connecting and when the activity is destroyed.
        BLEApi.getInstance(this).stopSearchDevice(new CommandListener.onStopSearchDeviceCallback() {
            @Override
            public void onSuccess(boolean b) {

            }
        });
    }

    @Override
    public void onBindClick(int position, final CheckMacBean checkMacBean) {
        // A null bean or a blank MAC shows a connection-failed toast instead of connecting.
        if (checkMacBean != null && !StringUtils2.isBlank(checkMacBean.getMac())) {
            if ("1".equals(checkMacBean.getState())) {
                // 已被绑定的鞋不处理
            } else {
                showProgressDialog("\u8fde\u63a5\u4e2d...", false);
                // Scanning stops before connecting; only the decline path or a Bluetooth-on
                // broadcast starts it again.
                stopLeScan();

                RunShoeUtil.INSTANCE.connectToDevice(getActivity(), checkMacBean.getMac(), false, new OnRunshoesConnectListener() {
                    @Override
                    public void onConnectedSuccess() {
                        closeProgressDialog();


                        // Stored only after the link is up, so the yes button binds the shoe that
                        // is actually connected.
                        currentBean = checkMacBean;

                        // Hiding the back arrow and showing the hint puts the screen into the
                        // confirm state, in which onBackPressed ignores back.
                        setLeftVisible(View.GONE);
                        view_binding_hint.setVisibility(View.VISIBLE);

                        // Makes the connected shoe flash so the user can tell which device it is.
                        BLEApi.getInstance(RunShoeSearchBindActivity.this).showLight(new CommandListener.onShowLightCallback() {
                            @Override
                            public void onSuccess(boolean b) {

                            }

                            @Override
                            public void onFail(int type) {

                            }
                        });
                    }

                    @Override
                    public void onConnectedFail() {
                        // The callback can arrive after the screen has closed; returning early
                        // avoids showing a dialog on an activity that is gone.
                        if (!ActivityNavigator.isActivityAlive(getActivity())) {
                            return;
                        }

                        closeProgressDialog();
                        // Both dialog choices do nothing, and scanning is not restarted here.
                        showTwoLineOKDialog("\u77e5\u9053\u4e86", "\u8fde\u63a5\u5931\u8d25", "\u8bf7\u628a\u667a\u80fd\u8bbe\u5907\u4e0e\u624b\u673a\u9760\u8fd1\uff0c\u518d\u8bd5\uff01", new TwoLineDialog.OnTwoLineDialogListener() {
                            @Override
                            public void onTwoLineChoiceOk() {

                            }

                            @Override
                            public void onTwoLineChoiceCancel() {

                            }
                        });
                    }
                });
            }
        } else {
            ToastUtils.showAppToastIfNotEmpty("\u8fde\u63a5\u5931\u8d25");
        }
    }

    /**
     * Shows the Bluetooth-off tip and empties the visible list; beans still queued in
     * checkMacBeans stay for the next poll.
     */
    private void closeBlue() {
        bs_notopen_tip.setVisibility(View.VISIBLE);
        bs_title.setText("\u84dd\u7259\u672a\u5f00\u542f");
        bs_recyclerview.setVisibility(View.GONE);
        bs_context.setVisibility(View.GONE);
        // The receiver is registered before the adapter is created in initView, so a broadcast in
        // between would find it null.
        if (adapter != null) {
            listDevice.clear();
            adapter.notifyDataSetChanged();
        }
    }

    class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // A missing state extra yields ERROR, which matches no case, and the turning-on
                // and turning-off states are ignored as well.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        closeBlue();
                        break;
                    case BluetoothAdapter.STATE_ON:
                        bs_notopen_tip.setVisibility(View.GONE);
                        bs_recyclerview.setVisibility(View.VISIBLE);
                        startLeScan();
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending polls, the Bluetooth check and countdown ticks so that none of them run
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);

        // The catch keeps a failed stop or unregister from breaking teardown; unregisterReceiver
        // throws IllegalArgumentException for a receiver that is not registered.
        try {
            stopLeScan();

            if (myBroadcast != null) {
                unregisterReceiver(myBroadcast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // This class never hides lv_bind_success again, so once binding succeeds, back stays
        // blocked until bindFinish closes the screen.
        if (view_binding_hint.getVisibility() == View.VISIBLE || lv_bind_success.getVisibility() == View.VISIBLE) {
            // 绑定过程中屏蔽返回键
        } else {
            super.onBackPressed();
        }
    }

}
