/*
 * Finds nearby Bong bands over Bluetooth LE, asks the server which of them are already bound, and
 * lets the user connect to one and confirm the binding. Scan callbacks go through dealScanResult,
 * which adds unseen devices to listDevice and raises hasFindNewBong. A handler loop turns that
 * list into one comma-separated MAC request, and the reply, with names taken from the scan,
 * becomes the list's data. Tapping a row connects through the shared AppConfig.sdkInstance and
 * shows a confirm panel; confirming saves the MAC and generation on the server and records them in
 * UserSession. A receiver on the adapter state switches between the scanning view and the
 * Bluetooth-off view.
 */
package com.privilor.hxs.activity.bong;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrerel.ble.BLEInitCallback;
import com.dalrerel.sdk.BongClient;
import com.dalrerel.sdk.Device;
import com.dalrerel.sdk.ResultCallback;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.bong.readBong.BongCommandSender;
import com.privilor.hxs.adapter.BlueSearchRecylerAdapter;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.CheckMacBean;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.SpUtil;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.hxs.util.ToastUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BongSearchActivity extends BaseToolBarActivity implements View.OnClickListener, BlueSearchRecylerAdapter.IBongClickListener, NetBaseCallBack {

    /**
     * bong手环连接
     */
    public static BluetoothDevice device;
    /**
     * 检查MAC的轮询间隔
     */
    private static final int LOOP_TIME = 3000;
    private TextView bs_title, bs_context, bs_nobond, bs_binding_no, bs_binding_yes;
    private RecyclerView bs_recyclerview;
    /**
     * 蓝牙未开启的提示
     */
    private LinearLayout bs_notopen_tip;
    /**
     * Shows checkMacBeans, the server's answer, not the raw scan list; row taps come back through
     * onBindClick.
     */
    private BlueSearchRecylerAdapter adapter;
    /*设备列表*/
    private List<CheckMacBean> listDevice = new ArrayList<>();
    //检查MAC返回列表
    private List<CheckMacBean> checkMacBeans = new ArrayList<>();
    private MyBroadcast myBroadcast;
    /*是否显示设置引导图*/
    private ImageView bs_tipimg, bs_binded_iv;
    private View bs_bound_finish, view_binding_hint, lv_bind_success;
    private TextView tvBinding;//绑定提示语
    private ImageView iv_binding;//绑定的图片
    /**
     * Both observables are kept so onNetSuccess and onNetError can tell the two requests apart by
     * reference; each poll or confirm replaces the stored one.
     */
    private Observable checkMacObservable;
    private Observable saveBongConfigObservable;
    /**
     * Expected to be "1" or "2". It decides which name prefix dealScanResult drops and which
     * generation the confirm button saves, and it defaults to "1" in initView when the extra is
     * blank.
     */
    private String mBongGeneration;
    /**
     * Scan callback for the pre-21 API, also used on 21+ when the BluetoothLeScanner path throws;
     * stopLeScan stops it on both branches.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            dealScanResult(device);

        }
    };
    /**
     * Replaced on each startLeScan call on API 21+; stopLeScan stops the scan registered with the
     * current instance.
     */
    private ScanCallback mScanCallback;
    /**
     * Set by dealScanResult when a MAC not yet in listDevice arrives and cleared at every poll
     * tick, so the server is asked again only after the list has grown.
     */
    private boolean hasFindNewBong = false;
    /**
     * MAC of the band last tapped in onBindClick; the confirm button sends this value, and
     * UserSession stores it after the save succeeds.
     */
    private String mConnectMac;

    /**
     * Bound to the looper of the thread that builds the activity. Message 0 is the MAC-check poll,
     * 1 stops scanning with a toast, and 2 starts scanning or shows the Bluetooth-off view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Skips the request when nothing new was scanned since the last tick or the
                    // list is empty, so a quiet scan sends no traffic.
                    if(hasFindNewBong && listDevice.size() > 0){
                        // Example: listDevice holding MACs A and B gives the request string "A,B";
                        // no comma follows the last entry.
                        StringBuffer macs = new StringBuffer();
                        for(int i=0;i<listDevice.size();i++){
                            macs.append(listDevice.get(i).getMac());
                            if(i != listDevice.size()-1){
                                macs.append(",");
                            }
                        }
                        checkMacObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).checkBongIsBind(macs.toString());
                        http(checkMacObservable,BongSearchActivity.this);
                    }
                    // Cleared whether or not a request went out, then the next tick is queued; the
                    // loop ends only when onDestroy removes all messages.
                    hasFindNewBong = false;
                    handler.sendEmptyMessageDelayed(0, LOOP_TIME);
                    break;
                case 1:
                    try {
                        // An exception from stopping the scan is only printed, and the completion
                        // toast is then skipped.
                        stopLeScan();
                        ToastUtils.showAppToastIfNotEmpty("搜索周围手环完成");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Checked when the message runs, 500 ms after initView asked to enable
                    // Bluetooth. If it is still off, the off view is shown and scanning waits for
                    // the STATE_ON broadcast handled by MyBroadcast.
                    if (!BluetoothUtil.isBluetoothEnabled(BongSearchActivity.this)) {
                        closeBlue();
                        return;
                    }
                    startLeScan();
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_bongsearch;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 标题
        setDefaleBarAndTitletext("搜索");
        EventTracker.getInstance().setEventId("150408").send();
        // Asks the system to turn Bluetooth on; once it is on, the STATE_ON broadcast handled by
        // MyBroadcast starts the scan.
        BluetoothUtil.requestEnableBluetooth(this);
        // 获取Bong手环配置
        mBongGeneration = getIntent().getStringExtra("bongGeneration");
        // A missing or blank bongGeneration extra falls back to "1", so by default dealScanResult
        // lists only SH3-named bands.
        if (StringUtils2.isBlank(mBongGeneration)) {
            mBongGeneration = "1";
        }
        bs_notopen_tip = (LinearLayout) findViewById(R.id.bs_notopen_tip);//蓝牙未开启
        bs_recyclerview = (RecyclerView) findViewById(R.id.bs_recyclerview); //搜索列表
        bs_title = (TextView) findViewById(R.id.bs_title);//搜索蓝牙的主标题
        bs_context = (TextView) findViewById(R.id.bs_context);//搜索蓝牙的副标题
        bs_nobond = (TextView) findViewById(R.id.bs_nobond);//点击完成 返回上一页
        //绑定提示语
        bs_binding_no = (TextView) findViewById(R.id.bs_binding_no);
        bs_binding_yes = (TextView) findViewById(R.id.bs_binding_yes);
        bs_bound_finish = findViewById(R.id.bs_bound_finish); //点击 返回上一页
        bs_tipimg = (ImageView) findViewById(R.id.bs_tipimg);
        bs_binded_iv = (ImageView) findViewById(R.id.bs_binded_iv);
        view_binding_hint = findViewById(R.id.view_binding_hint);//连接手环成功后 出现这个布局
        lv_bind_success = findViewById(R.id.lv_bind_success);//点击确定 出现这个布局
        tvBinding = (TextView) findViewById(R.id.tvBinding);
        iv_binding = (ImageView) findViewById(R.id.iv_binding);
        /*初始化点击监听*/
        bs_notopen_tip.setOnClickListener(this);
        bs_tipimg.setOnClickListener(this);
        bs_binding_no.setOnClickListener(this);
        bs_nobond.setOnClickListener(this);
        bs_binding_yes.setOnClickListener(this);
        bs_bound_finish.setOnClickListener(this);
        // Registering listeners makes these two panels clickable, and onClick has no case for
        // them, so taps on a panel are consumed and do not reach the list beneath.
        view_binding_hint.setOnClickListener(this);
        lv_bind_success.setOnClickListener(this);
        /*监听开关*/
        IntentFilter filter = new IntentFilter();
        // 设置广播接收器 接收到哪个广播
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // 动态注册广播
        myBroadcast = new MyBroadcast();
        // Registered here and unregistered in onDestroy; while registered it switches to the off
        // view or restarts the scan as Bluetooth is toggled.
        this.registerReceiver(myBroadcast, filter);

        // 4.列表
        bs_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        bs_recyclerview.setHasFixedSize(true);
        // 4.实例化适配器--装数据
        adapter = new BlueSearchRecylerAdapter(this, checkMacBeans);
        // 5.绑定适配器
        bs_recyclerview.setAdapter(adapter);
        // Row taps arrive at onBindClick with the tapped CheckMacBean.
        adapter.setListener(this);

        //开始初始化蓝牙
        handler.sendEmptyMessageDelayed(2, 500);
        // Starts the MAC-check loop. Each run of message 0 queues the next one, so this single
        // send keeps it going every LOOP_TIME ms.
        handler.sendEmptyMessageDelayed(0, 3000);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bs_binding_no: {
                try {
                    view_binding_hint.setVisibility(View.GONE);
                    AppConfig.sdkInstance.disconnect();
                    // Disconnects and replaces the shared client with a new BongClient on the
                    // application context, so the next connect from onBindClick uses the new
                    // instance; failures are only printed.
                    AppConfig.sdkInstance = new BongClient(App.getInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.bs_binding_yes://确认绑定连接
            {
                Map<String, String> params = new HashMap<>();
                params.put("mac", mConnectMac);
                // Generation "2" is sent only when the screen was opened for "2"; every other
                // value is saved as "1".
                if ("2".equals(mBongGeneration)) {
                    params.put("generation", "2");
                } else {
                    params.put("generation", "1");
                }
                saveBongConfigObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
                // The reply arrives in onNetSuccess or onNetError and is matched there by
                // saveBongConfigObservable.
                http(saveBongConfigObservable,this,true,true);


                break;
            }
            case R.id.bs_bound_finish://完成按钮
                finish();
                break;
            case R.id.bs_nobond:
                finish();
                break;
            case R.id.bs_notopen_tip:
                bs_tipimg.setVisibility(View.VISIBLE);
                break;

            case R.id.bs_tipimg://开启bt蓝牙
                bs_tipimg.setVisibility(View.GONE);
                BluetoothUtil.requestEnableBluetooth(this);
                break;
        }
    }

    @Override
    public void onNetSuccess(Observable observable, Object obj) {
        // Replies are routed by comparing them with the observable last stored for each request; a
        // reply matching neither field does nothing.
        if (observable == checkMacObservable) {
            BaseListBean<CheckMacBean> baseListBean = (BaseListBean<CheckMacBean>) obj;
            // The server's list replaces checkMacBeans outright. Each entry then takes the name of
            // the scanned device with the same MAC, and entries with no match keep what the server
            // sent.
            checkMacBeans = baseListBean.data;

            for (CheckMacBean macBean : checkMacBeans) {
                for (CheckMacBean scanResult : listDevice) {
                    if (scanResult.getMac().equals(macBean.getMac())) {
                        macBean.setName(scanResult.getName());
                        break;
                    }
                }
            }

            // The adapter was built with the first checkMacBeans list, so the new list is handed
            // over explicitly before refreshing.
            adapter.setDataBeen(checkMacBeans);
            adapter.notifyDataSetChanged();
        }else if(observable == saveBongConfigObservable){
            //绑定成功
            lv_bind_success.setVisibility(View.VISIBLE);
            view_binding_hint.setVisibility(View.GONE);
            // 更改手环状态为成功
            if ("2".equals(mBongGeneration)) {
                // Generation 2 gets the bound image, a user-info refresh event and the alarm flag
                // set to true. Generation 1 instead syncs the user profile to the band through
                // BongCommandSender.
                bs_binded_iv.setImageResource(R.mipmap.img_binded_bong);
                postDataUpdate("UPDATE_USERINFO", null);
                SpUtil.putBoolean(App.getInstance(), SharePreferenceKey.BONG5_SET_ALARM, true); //true显示闹钟
            } else {
                BongCommandSender.syncUserProfile();
            }
            // Recorded in the session for both generations once the server has accepted the save.
            UserSession.getInstance().bindBong(mConnectMac, mBongGeneration);
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable e) {
        // A failed save only hides the confirm panel, so the row can be tapped again. A failed MAC
        // check is ignored, and the poll asks again once a new device is found.
        if(observable == saveBongConfigObservable){
            view_binding_hint.setVisibility(View.GONE);
        }
    }

    /**
     * 开始扫描
     */
    private void startLeScan() {
        // 扫描标题信息
        bs_title.setText("正在搜索手环");
        bs_context.setVisibility(View.VISIBLE);

        // 开始扫描
        BluetoothAdapter mbluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // On API 21+ the BluetoothLeScanner API is used. Any exception there, such as a null
        // scanner while the adapter is off, falls back to the older startLeScan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0以上使用新api
            try {
                BluetoothLeScanner bluetoothLeScanner = mbluetoothAdapter.getBluetoothLeScanner();
                mScanCallback = new ScanCallback() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        dealScanResult(result.getDevice());
                    }
                };
                bluetoothLeScanner.startScan(mScanCallback);


            } catch (Exception e) {
                e.printStackTrace();
                mbluetoothAdapter.startLeScan(mLeScanCallback);
            }
        } else {
            //使用antiquated API
            mbluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }

    private void dealScanResult(BluetoothDevice device) {
        // Devices without an advertised name are ignored, since every filter below works on the
        // name.
        if (device.getName() == null) {
            return;
        }
        Logger.logDebug("bong手环搜索结果---name: " + device.getName() + "  mac: " + device.getAddress());
        // Only names starting with SH3 or bong 5 pass. Generation "2" then drops SH3 and
        // generation "1" drops bong 5, so with the default "1" a band named "bong 5 X" is skipped
        // while "SH3..." is kept.
        if (device.getName().startsWith("SH3") || device.getName().startsWith("bong 5")) {
            if ("2".equals(mBongGeneration) && device.getName().startsWith("SH3")) {
                return;
            } else if ("1".equals(mBongGeneration) && device.getName().startsWith("bong 5")) {
                return;
            }

            /*是否有重复值*/
            boolean isAdd = true;
            // A linear search by MAC keeps listDevice free of duplicates, because a band shows up
            // in scan results again and again.
            for (CheckMacBean checkMacBean : listDevice) {
                if (checkMacBean.getMac().equals(device.getAddress())) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                // Marks that the next poll tick must send a new MAC check.
                hasFindNewBong = true;
                Logger.logDebug("scan result:".concat(device.toString()));
                CheckMacBean checkMacBean = new CheckMacBean();
                checkMacBean.setName(device.getName());
                checkMacBean.setMac(device.getAddress());
                listDevice.add(checkMacBean);
            }
        }
    }

    /**
     * 停止扫描
     */
    private void stopLeScan() {
        BluetoothAdapter mbluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Stops whichever API the SDK level selects. On 21+, the old-API scan is also stopped in
        // case the fallback started it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BluetoothLeScanner bluetoothLeScanner = mbluetoothAdapter.getBluetoothLeScanner();
            if (null != mScanCallback && null != bluetoothLeScanner)
                bluetoothLeScanner.stopScan(mScanCallback);
            mbluetoothAdapter.stopLeScan(mLeScanCallback);
        } else {
            if (null != mLeScanCallback)
                mbluetoothAdapter.stopLeScan(mLeScanCallback);
        }
    }

    /**
     * 绑定点击事件
     */
    @Override
    public void onBindClick(int adapterPosition, final CheckMacBean macBean) {
        showProgressDialog("绑定中...", false);
        // A row without a MAC stops here without connecting.
        if (macBean == null || StringUtils2.isBlank(macBean.getMac())) {
            return;
        }
        // The device type is chosen by name prefix, and any name not starting with "bong 5" is
        // treated as BONG3. onSuccess likewise checks the name for the "SH3" prefix.
        if (macBean.getName() != null && macBean.getName().startsWith("bong 5")) {
            AppConfig.sdkInstance.setDevice(Device.BONG5);
        } else {
            AppConfig.sdkInstance.setDevice(Device.BONG3);
        }
        // mConnectMac is assigned inside the argument, before connect2 runs, so the confirm button
        // saves the MAC of this attempt.
        AppConfig.sdkInstance.connect2(mConnectMac = macBean.getMac(), new BLEInitCallback() {

            @Override
            public boolean onFailure(int error) {
                // 连接失败提示
                closeProgressDialog();
                ToastUtils.showAppToastIfNotEmpty("哎呀，这个手环连接不上");
                return false;
            }

            @Override
            public void onSuccess() {
                Logger.logDebug("connect  bong success");
                closeProgressDialog();
                // The confirm panel appears on every successful connect. SH3 bands are then sent
                // showBindStart; other bands get a vibration, and the prompt asks whether the band
                // vibrated. The results of both commands are ignored.
                view_binding_hint.setVisibility(View.VISIBLE);
                if (macBean.getName() != null && macBean.getName().startsWith("SH3")) {
                    AppConfig.sdkInstance.getBongManager().showBindStart(new ResultCallback() {

                        @Override
                        public void finished() {
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
                } else {
                    AppConfig.sdkInstance.getBong5Manager().setVibrate(new ResultCallback() {

                        @Override
                        public void finished() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });

                    tvBinding.setText("手环是否振动?");
                    iv_binding.setImageResource(R.mipmap.img_bong5_search_success);
                }
            }
        });
    }

    /**
     * 蓝牙关闭时的界面
     */
    private void closeBlue() {
        // 未开启bt蓝牙
        bs_notopen_tip.setVisibility(View.VISIBLE);
        // 标题信息
        bs_title.setText("蓝牙未开启");
        bs_recyclerview.setVisibility(View.GONE);
        bs_context.setVisibility(View.GONE);
        // Clears the scanned devices, so the next scan rebuilds the list and its first find raises
        // hasFindNewBong again.
        if (null != adapter) {
            listDevice.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @消息接收
     */
    class MyBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 如果接受到的是蓝牙开关的广播活动
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                // 取出广播中的蓝牙状态
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                // Only the fully off and fully on states are handled; the turning-on and
                // turning-off states fall through.
                switch (state) {
                    // STATE_OFF 手机的蓝牙功能已经关闭
                    case BluetoothAdapter.STATE_OFF:
                        // (手动关闭蓝牙)
                        closeBlue();
                        break;
                    // STATE_ON 手机打开手机蓝牙功能
                    case BluetoothAdapter.STATE_ON:
                        // 开始搜索设备
                        bs_notopen_tip.setVisibility(View.GONE);
                        bs_recyclerview.setVisibility(View.VISIBLE);
                        // Starts a new scan directly, without the 500 ms delay used at startup.
                        startLeScan();
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止MAC检查的轮询
        handler.removeCallbacksAndMessages(null);
        // Errors from stopping the scan or unregistering are printed, not thrown out of onDestroy.
        try {
            stopLeScan();
            if (null != myBroadcast) {
                //解除注册广播接收者
                unregisterReceiver(myBroadcast);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the confirm or success panel is up, so the user leaves through the
        // panel buttons, which either disconnect or finish.
        if ((view_binding_hint.getVisibility() != View.VISIBLE) && (lv_bind_success.getVisibility() != View.VISIBLE)) {
            super.onBackPressed();
        }
    }
}
