/*
 * Runs one body-fat measurement with a Bluetooth scale: it reads the user's profile from the
 * launching intent, connects through the bound WBYService and shows the live weight. Once a
 * reading is finished it either opens the report page directly or uploads the figures and opens
 * the report the server returns. Readings from service callbacks and from parsed advertisements
 * are packed into a Bundle by sendMessage and handled on mHandler. mHandler also owns a 30-second
 * connection timeout (what 0) and the reconnect request posted when the adapter turns on (what 1).
 * isPuse, kept by onPause and onResume, stops readings and the timeout dialog from acting while
 * the screen is hidden. A manual weight path runs from the edit button through a dialog to
 * addWeight.
 */
package com.landario.hj.enjoy.ui.bluetooth;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiConfig;
import com.landario.hj.enjoy.http.ResultChecker;
import com.landario.hj.enjoy.http.UserPrefs;
import com.landario.hj.enjoy.event.BaseBean;
import com.landario.hj.enjoy.event.BodyReportDetail;
import com.landario.hj.enjoy.event.DeviceInfo;
import com.landario.hj.enjoy.event.ReportEvent;
import com.landario.hj.enjoy.libbodyfat.utils.BleDataParser;
import com.landario.hj.enjoy.libbodyfat.utils.PacketUtils;
import com.landario.hj.enjoy.libbodyfat.bleprofile.BleProfileService;
import com.landario.hj.enjoy.libbodyfat.bleprofile.BleProfileServiceReadyActivity;
import com.landario.hj.enjoy.libbodyfat.entity.AicareWeiData;
import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;
import com.landario.hj.enjoy.libbodyfat.entity.UserInfos;
import com.landario.hj.enjoy.libbodyfat.wby.WBYService;
import com.landario.hj.enjoy.ui.LoginActivity;
import com.landario.hj.enjoy.ui.QuestionActivity;
import com.landario.hj.enjoy.ui.WebViewActivity;
import com.landario.hj.enjoy.util.AppState;
import com.landario.hj.enjoy.util.DialogHelper;
import com.landario.hj.enjoy.cache.DeviceCache;
import bodyfat.algorithm.core.calc.BodyFatCalculator;

import core.base.utils.LogUtils;
import core.base.toast.ToastUtils;
import core.base.rxvolley.HttpResultListener;
import core.base.rxvolley.RequestHelper;
import core.base.utils.StringUtils;

import java.util.Random;
import java.util.UUID;

/**
 * Implements View.OnClickListener so the bound views and the dialogs created here all send their
 * button clicks to onClick. It implements HttpResultListener so both uploads report back through
 * onHttpResult.
 */
public class BluetoothActivity extends BleProfileServiceReadyActivity<BleProfileService.LocalBinder>
        implements View.OnClickListener, HttpResultListener {

    /**
     * These are the intent extra keys shared by the start methods and initData; a key missing from
     * the intent falls back to the default given in initData.
     */
    private static final String BUNDLE_USER_ID = "userID";

    private static final String BUNDLE_USER_SEX = "sex";

    private static final String BUNDLE_USER_AGE = "age";

    private static final String BUNDLE_USER_HEIGHT = "height";

    private static final String BUNDLE_USER_TYPE = "userType";

    private static final String BUNDLE_ADDRESS = "adress";

    private static final String BUNDLE_PUSER_ID = "puserId";

    private static final String Bundle_IS_REG = "isReg";


    /**
     * These are the request tags passed to RequestHelper.flags; onHttpResult compares flags[0]
     * with them to tell the two responses apart.
     */
    private static final String NET_FLAG_ADDWEIGHT = "addweight";

    private static final String NET_FLAG_ADD_BODYREPORT = "addBodyReport";


    /**
     * Set to true from onPause until onResume. While it is set, readings do not touch the screen
     * and the timeout does not raise its dialog.
     */
    private boolean isPuse;

    /**
     * Receives adapter on/off changes; it is registered in onCreate and unregistered in onDestroy.
     */
    public MyBroadcastReciver reciver;
    /**
     * 用户类型
     * 注册：1
     * 家人：2
     * 访客：3
     */
    private int mUserType;
    //判断是注册或登录信息完善吃进入当前页面
    private boolean mIsReg = false;
    //蓝牙称米的地址
    private String mAddress = "";
    private int mUserId = 0;
    /**
     * Sent as puserId for user types other than 1, both in the upload and in the report link. It
     * defaults to 1 when the intent lacks it.
     */
    private int mPuserId = 0;
    @Bind(R.id.title_tv)
    TextView mTvtitle;
    @Bind(R.id.blut_tvtitle)
    TextView blut_tvtitle;
    @Bind(R.id.blue_tvkg)
    TextView blue_tvkg;
    @Bind(R.id.blue_tv_uuit)
    TextView blue_tv_uuit;
    @Bind(R.id.blue_kgdian)
    TextView blue_kgdian;
    @Bind(R.id.bluetooth_connect_TvContent)
    TextView mTvContent;
    @Bind(R.id.blut_showtest)
    TextView blut_showtest;
    @Bind(R.id.bluetooth_connect_DvConnect)
    ImageView mDvConnect;
    @Bind(R.id.blue_err_tip)
    ImageView blue_err_tip;

    @Bind(R.id.bluetooth_connect_BtnEdit)
    Button mBtnEidt;
    @Bind(R.id.bluetooth_connect_TvCheck)
    TextView mTvCheck;
    //当前设备的地址
    private String deviceAddress;
    /**
     * Set by initBleConfig. The adapter is used only to start and stop the LE scan, and both of
     * those methods skip it when it is null.
     */
    public BluetoothManager mBluetoothManager;
    /**
     * 蓝牙适配器对象
     */
    public BluetoothAdapter mBluetoothAdapter;
    /**
     * 体脂仪对象
     */
    private WBYService mWbyService;
    //用户信息的对象
    private UserInfos user;

    /**
     * 声音资源
     */
    private int sourceid;
    //声音池
    private SoundPool pool;
    //弹出框的帮助类
    private DialogHelper dialog;
    //确认弹出框
    private Dialog dialog2;
    //网络异常弹出框
    private Dialog dialog_neterr;


    //数据接收来自这个handler
    private Handler mHandler = new Handler() {
        // Every message carries its kind as the index int in its data Bundle. Empty messages get
        // an empty Bundle, so index reads 0 and the switch falls to default.
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int index = bundle.getInt("index");
            switch (index) {
                // Index 1 comes from the service callback and index 4 from a parsed advertisement.
                // Both show the weight, and index 4 also carries a temperature that is only
                // logged.
                case 1:
                    //在这里显示体脂数据
                    showBodyFatData(bundle);
                    break;
                case 2:
                    double adc = bundle.getDouble("adc");
                    LogUtils.debug("adc:" + adc);
                    break;
                case 3:
                    String result = bundle.getString("result");
                    LogUtils.debug("result:" + result);
                    break;
                case 4:
                    //在这里显示体脂数据
                    showBodyFatData(bundle);
                    double temp = bundle.getDouble("temp");
                    LogUtils.debug("temp:" + temp);

                    break;

                default:
                    break;
            }

            // sendMessage builds its Message without setting what, which stays 0. Each reading
            // therefore also runs this timeout check, not only the delayed message posted by
            // onCreate, startConnect or the retry button.
            if (msg.what == 0) {
                // The dialog appears only while AppState records no connection and the screen is
                // in front.
                if (!AppState.bleConnected && !isPuse) {

                    stopLeScan();//在这里一定要先取消连接，然后在重新进行连接
                    isConnect = true;
                    // This dialog's own listener handles its buttons, so these clicks never reach
                    // the activity's onClick.
                    DialogHelper dialog = new DialogHelper();
                    dialog2 = dialog.createConfirmDialog(BluetoothActivity.this,
                            getResources().getString(R.string.dialog_hiht_title),
                            getResources().getString(R.string.dialog_leerrmsg),
                            getResources().getString(R.string.dialog_le_oktext), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.dialog_TvConfirm:
                                            dialog2.dismiss();
                                            // Confirm retries the connection and arms a new
                                            // 30-second timeout, so a second failure shows the
                                            // dialog again. Cancel only dismisses and arms no new
                                            // timeout.
                                            startConnectBlue();
                                            mHandler.sendEmptyMessageDelayed(0, 30000L);
                                            break;
                                        case R.id.dialog_TvCancle:
                                            dialog2.dismiss();
                                            break;

                                        default:
                                            break;
                                    }
                                }
                            });
                    dialog2.show();
                }
            } else if (msg.what == 1) {
                // Posted by the receiver when the adapter reports STATE_ON.
                startConnect();
            }
        }
    };

    int counter = 0;

    private boolean isServiceNull() {
        return mWbyService == null;
    }

    /**
     * Returns the screen to the connected look with the digits reset to 0 and .0. It runs after
     * the network-error notice is confirmed, so the user can measure again.
     */
    private void setReTestUI() {
        blut_tvtitle.setText(getResources().getString(R.string.bluetooth_connect));
        Glide.with(this).load(Integer.valueOf(R.drawable.blue_rote)).into(mDvConnect);
        setTvVisibility(true);
        blue_tvkg.setText("0");
        blue_kgdian.setText(".0");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The steps must stay in this order. ButterKnife.bind must come before initData, which
        // sets mBtnEidt's visibility, and before initViews and setTvVisibility, which use other
        // bound views.
        setContentView(R.layout.activity_bluetooth_connect);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        initData();
        initViews();
        initBleConfig();
        setTvVisibility(false);
        isPuse = false;
        //如果蓝牙第一次连上过了，那么不需要重新连接直接展示最新的蓝牙信息
        if (!AppState.bleConnected) {
            startConnectBlue();
        } else {
            blut_tvtitle.setText(getResources().getString(R.string.bluetooth_connect));
            Glide.with(this).load(Integer.valueOf(R.drawable.blue_rote)).into(mDvConnect);
            setTvVisibility(true);
        }
        // The timeout is armed on both branches; when AppState already reports a connection, the
        // what-0 check does nothing.
        mHandler.sendEmptyMessageDelayed(0, 30000L);
        //初始化播放器
        pool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // The SoundPool plays one stream at a time. The load id is kept in sourceid and played
        // when a measurement finishes.
        sourceid = pool.load(this, R.raw.passgame, 1);


        // 注册广播监听蓝牙的系统广播
        IntentFilter filter = new IntentFilter();
        // Only ACTION_STATE_CHANGED is listened for, and this registration is paired with
        // unregisterReceiver in onDestroy.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        reciver = new MyBroadcastReciver();
        registerReceiver(reciver, filter);

    }


    /**
     * Clears isConnect, shows the loading animation, asks autoConnect to connect and hides the
     * weight digits. onDeviceConnected shows the digits again once the connection is made.
     */
    public void startConnectBlue(){
        isConnect = false;
        initDvGif();
        autoConnect();
        setTvVisibility(false);
    }

    /**
     * Runs when the adapter comes back on. It hides the error icon, shows the connecting title and
     * restarts the connection, and removeMessages drops any pending what-0 message so only the new
     * 30-second timeout remains.
     */
    public void startConnect(){
        blue_err_tip.setVisibility(View.GONE);
        blut_tvtitle.setText(getResources().getString(R.string.bluetooth_connecting));

        startConnectBlue();

        mHandler.removeMessages(0);
        mHandler.sendEmptyMessageDelayed(0, 30000L);
    }

    /**
     * Shown when the adapter turns off or the user declines to enable it. It changes only the
     * toast, the error icon and the title, not the connection state.
     */
    public void showNotOpenBlueUI() {
        ToastUtils.show(getApplicationContext(), getResources().getString(R.string.bluetooth_not_open));

        // 蓝牙未打开
        blue_err_tip.setVisibility(View.VISIBLE);

        blut_tvtitle.setText(getResources().getString(R.string.bluetooth_not_open));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK to the enable-Bluetooth request shows the not-open state.
        if (requestCode == REQUEST_ENABLE_BT && resultCode != RESULT_OK) {

            showNotOpenBlueUI();

        }

    }

    /**
     * Missing int extras fall back to 1 and isReg falls back to false. A missing address leaves
     * mAddress null, because getStringExtra returns null. Example: start with isReg true gives
     * user type 1 and shows the edit button, while startFormVisitor gives type 3 and hides it.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIsReg = intent.getBooleanExtra(Bundle_IS_REG, false);
            mAddress = intent.getStringExtra(BUNDLE_ADDRESS);
            mUserId = intent.getIntExtra(BUNDLE_USER_ID, 1);
            mUserType = intent.getIntExtra(BUNDLE_USER_TYPE, 1);
            mPuserId = intent.getIntExtra(BUNDLE_PUSER_ID, 1);
            initUserInfo(intent.getIntExtra(BUNDLE_USER_SEX, 1),
                    intent.getIntExtra(BUNDLE_USER_AGE, 1),
                    intent.getIntExtra(BUNDLE_USER_HEIGHT, 1));
        }
        mBtnEidt.setVisibility(mIsReg ? View.VISIBLE : View.GONE);
    }

    /**
     * getAdapter can return null on a device without Bluetooth; startLeScan and stopLeScan check
     * for that.
     */
    private void initBleConfig() {
        mBluetoothManager =
                (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
    }

    private void initDialog() {
        ChangeUserDialog dialog = new ChangeUserDialog(this,
                R.style.MyDialog, user, this);
        dialog.show();
    }

    /**
     * This overload sets no user type and no registration flag, so initData treats the user as
     * type 1 and not registering. Sex is shifted by one, so a caller's 0 arrives as 1.
     */
    public static void start(Context context, int id, String address, int sex, int age, int height) {
        Intent intent = new Intent(context, BluetoothActivity.class);
        intent.putExtra(BUNDLE_ADDRESS, address);
        intent.putExtra(BUNDLE_USER_ID, id);
        intent.putExtra(BUNDLE_USER_SEX, sex + 1);
        intent.putExtra(BUNDLE_USER_AGE, age);
        intent.putExtra(BUNDLE_USER_HEIGHT, height);
        context.startActivity(intent);
    }

    /**
     * Launches a type 1 user. isReg decides whether the edit button and the registration steps
     * apply.
     */
    public static void start(Context context, int id, boolean isReg, int sex, int age, int height) {
        Intent intent = new Intent(context, BluetoothActivity.class);
        intent.putExtra(BUNDLE_USER_ID, id);
        intent.putExtra(Bundle_IS_REG, isReg);
        intent.putExtra(BUNDLE_USER_SEX, sex + 1);//传过来的值是从0开始的
        intent.putExtra(BUNDLE_USER_AGE, age);
        intent.putExtra(BUNDLE_USER_HEIGHT, height);
        intent.putExtra(BUNDLE_USER_TYPE, 1);
        context.startActivity(intent);
    }

    /**
     * Family launch: the user id is fixed at 127 and the type is 2. The account's own id travels
     * as puserId and later becomes the puserId of the upload and the report link.
     */
    public static void startFormFamily(Context context, int puserId, int sex, int age, int height) {
        Intent intent = new Intent(context, BluetoothActivity.class);
        intent.putExtra(BUNDLE_USER_ID, 127);
        intent.putExtra(Bundle_IS_REG, false);
        intent.putExtra(BUNDLE_USER_SEX, sex + 1);
        intent.putExtra(BUNDLE_USER_AGE, age);
        intent.putExtra(BUNDLE_PUSER_ID, puserId);
        intent.putExtra(BUNDLE_USER_HEIGHT, height);
        intent.putExtra(BUNDLE_USER_TYPE, 2);
        context.startActivity(intent);
    }

    /**
     * Uses the same extras as startFormFamily except type 3. With that type, a finished reading
     * opens the report directly without an upload.
     */
    public static void startFormVisitor(Context context, int puserId, int sex, int age, int height) {
        Intent intent = new Intent(context, BluetoothActivity.class);
        intent.putExtra(BUNDLE_USER_ID, 127);
        intent.putExtra(Bundle_IS_REG, false);
        intent.putExtra(BUNDLE_USER_SEX, sex + 1);
        intent.putExtra(BUNDLE_USER_AGE, age);
        intent.putExtra(BUNDLE_PUSER_ID, puserId);
        intent.putExtra(BUNDLE_USER_HEIGHT, height);
        intent.putExtra(BUNDLE_USER_TYPE, 3);
        context.startActivity(intent);
    }

    /**
     * 初始化用户信息
     *
     */
    private void initUserInfo(int sex, int age, int height) {
        LogUtils.info("sex:" + sex + " age:" + age + " height:" + height);
        // Each call creates a new UserInfos with a random id in [0, Integer.MAX_VALUE). Sex, age
        // and height come straight from the intent, with sex already 1-based.
        user = new UserInfos();
        int random = new Random().nextInt(Integer.MAX_VALUE);
        LogUtils.info("random:" + random);
        user.setId(random);
        user.setSex(sex);
        user.setAge(age);
        user.setHeight(height);
    }

    /**
     * onPause and onResume toggle isPuse, which the handler code reads each time a message
     * arrives.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPuse = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPuse = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the timeout and every other queued message, so none is delivered after destroy.
        mHandler.removeCallbacksAndMessages(null);
        // Unregisters the receiver from onCreate, stops the scan callback and frees the sound
        // pool.
        unregisterReceiver(reciver);
        stopLeScan();
        pool.release();
    }

    /**
     * Creates the DialogHelper used by the edit button and the confirm_tv check before any click
     * can arrive.
     */
    private void initViews() {
        mTvtitle.setText(R.string.title_bluetooth_connect);
        dialog = new DialogHelper();
        setDefaultUI();

    }


    @Override
    protected void setDefaultUI() {
    }

    /**
     * Packs every argument into one Bundle so mHandler runs the UI work on the thread that created
     * the activity. Fields that do not apply travel as -1.0 or null. device_type is widened from
     * byte to int, so -1 stays -1 for getDeviceType.
     */
    private void sendMessage(int index,
                             byte device_type, int status, BodyFatData data,
                             double adc, String result, double temp) {
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("device_type", device_type);
        bundle.putInt("status", status);
        bundle.putSerializable("data", data);
        bundle.putDouble("adc", adc);
        bundle.putString("result", result);
        bundle.putDouble("temp", temp);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }

    @Override
    protected UUID getFilterUUID() {
        return null;
    }

    @Override
    protected int getDefaultDeviceName() {
        return 0;
    }

    @Override
    protected int getAboutTextId() {
        return 0;
    }

    @Override
    protected Class<? extends BleProfileService> getServiceClass() {
        return null;
    }

    @Override
    protected void onServiceBinded(final BleProfileService.LocalBinder binder) {
        mWbyService = ((WBYService.WBYBinder) binder).getService();
        mWbyService.setOnBodyFatDataListener(this);
        mWbyService.setUserInfos(user);
        deviceAddress = mWbyService.getDeviceAddress();
    }

    private void initDvGif() {
        // The DATA strategy keeps the original GIF resource data in Glide's disk cache between
        // loads.
        Glide.with(this).asGif().load(Integer.valueOf(R.drawable.bluetooth_loading)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA)).into(mDvConnect);
    }

    @Override
    protected void onServiceUnbinded() {
        LogUtils.debug("status--------------onServiceUnbinded");
    }


    @Override
    public void onServicesDiscovered(boolean optionalServicesFound) {
    }


    @Override
    public void getBodyFatData(byte device_type, int status, BodyFatData data) {
        Log.e("text", "deviceType:" + device_type + " status:" + status + " ");
        sendMessage(1, device_type, status, data, -1.0, null, -1.0);
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();

        blut_tvtitle.setText(getResources().getString(R.string.bluetooth_connect));

        Glide.with(this).load(Integer.valueOf(R.drawable.blue_rote)).into(mDvConnect);
        setTvVisibility(true);
        AppState.bleConnected = true;
    }


    /**
     * Shows or hides the whole-number digits, the unit and the decimal digits together.
     */
    private void setTvVisibility(boolean isShow) {
        if (isShow) {
            blue_tvkg.setVisibility(View.VISIBLE);
            blue_tv_uuit.setVisibility(View.VISIBLE);
            blue_kgdian.setVisibility(View.VISIBLE);
        } else {
            blue_tvkg.setVisibility(View.GONE);
            blue_tv_uuit.setVisibility(View.GONE);
            blue_kgdian.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDeviceDisconnected() {
        // setDefaultUI in this class has an empty body, so a disconnect leaves the screen as it
        // was.
        super.onDeviceDisconnected();
        setDefaultUI();
    }

    @Override
    public void setUserInfos(UserInfos user) {
        this.user = user;
        if (mWbyService != null) {
            mWbyService.setInfo(this.user);
        }

    }

    private void showBodyFatData(Bundle bundle) {
        // Logs readable device and status labels first, then updates the screen.
        LogUtils.debug("device:" + getDeviceType(bundle) + " status:" + getDataStatus(bundle));
        getBodyFatData(bundle);
    }

    // 设备类型
    private String getDeviceType(Bundle bundle) {
        String deviceType = null;
        // Maps the device type code to a label. Codes outside -1 to 3 give null, which the log
        // prints as null.
        switch (bundle.getInt("device_type")) {
            case -1:
                deviceType = getResources().getString(R.string.device_jd);
                break;
            case 0:
                deviceType = getResources().getString(R.string.device_wei);
                break;
            case 1:
                deviceType = getResources().getString(R.string.device_wei_tmp);
                break;
            case 2:
                deviceType = getResources().getString(R.string.device_fat);
                break;
            case 3:
                deviceType = getResources().getString(R.string.device_fat_tmp);
                break;

            default:
                break;
        }
        return deviceType;
    }

    private String getDataStatus(Bundle bundle) {
        String status = null;
        // Only statuses 1, 2 and 3 get labels; the same three values drive the screen in
        // getBodyFatData.
        switch (bundle.getInt("status")) {
            case 1:
                status = getResources().getString(R.string.data_change);
                break;
            case 2:
                status = getResources().getString(R.string.data_stable);
                break;
            case 3:
                status = getResources().getString(R.string.data_fat_over);
                break;
            default:
                break;
        }
        return status;
    }

    private void getBodyFatData(Bundle bundle) {
        // The whole update is skipped while paused. The weight string is split at its decimal
        // point, so 65.3 shows as 65 and .3. Status 2 loads the animated icon once and shows
        // blut_showtest, status 1 hides it, and status 3 finishes the measurement.
        if (!isPuse) {
            BodyFatData bfData = (BodyFatData) bundle.getSerializable("data");
            int statusInner = bundle.getInt("status");
            System.out.println("status : " + statusInner);
            blut_tvtitle.setText(getResources().getString(R.string.bluetooth_connect_test));
            String tempStr = bfData.getWeight() + "";
            blue_tvkg.setText(tempStr.substring(0, tempStr.indexOf(".")));
            blue_kgdian.setText(tempStr.substring(tempStr.indexOf("."), tempStr.length()));

            if (statusInner == 2) {
                if (blut_showtest.getVisibility() == View.GONE) {//为了不让其持续刷新
                    Glide.with(this).asGif().load(Integer.valueOf(R.drawable.blut_rote_gif)).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA)).into(mDvConnect);
                    blut_showtest.setVisibility(View.VISIBLE);
                }
            } else if (statusInner == 1) {
                // Hiding it lets the next status-2 reading load the animation again.
                blut_showtest.setVisibility(View.GONE);
            } else if (statusInner == 3) {
                if (isPuse) {
                    return;
                }
                ToastUtils.show(getApplicationContext(), "测量完成");
                // Visitors (type 3) get a report page built from local figures. Other users upload
                // through addBodyReport and see the report after the server replies.
                if (mUserType == 3) {
                    //访客有体脂数据直接返回不存数据
                    if (bfData != null) {
                        // The sound plays for every visitor reading that has data, before the
                        // range check runs.
                        pool.play(sourceid, 1, 1, 0, 0, 1);
                        if (checkUserInfo((int) user.getAge(), bfData.getWeight(),
                                (int) user.getHeight(), (int) bfData.getAdc())) {
                            // The first calculate argument is 1 when sex is neither 0 nor 2, and 2
                            // otherwise. A caller's 0, stored as 1, gives 1; a caller's 1, stored
                            // as 2, gives 2.
                            bfData.save(BodyFatCalculator.calculate(user.getSex() != 0 && user.getSex() != 2
                                            ? 1
                                            : 2, (int) user.getAge(), bfData.getWeight(), (int) user.getHeight(),
                                    (int) bfData.getAdc()));
                            BodyReportDetail bodyReportDetail = new BodyReportDetail();
                            bodyReportDetail.saveBodyFatData(bfData);
                            com.kymjs.rxvolley.client.HttpParams params = ApiConfig.createParams(true);
                            // The whole detail object is serialised to JSON and sent as the data
                            // parameter of the report URL, so this page needs no stored report id.
                            String data = JSON.toJSONString(bodyReportDetail);
                            LogUtils.info("bodyReportDetail:" + bodyReportDetail.toString());
                            LogUtils.info("data:" + data);
                            params.put("userType", mUserType);
                            params.put("data", data);
                            WebViewActivity.start(this,
                                    getString(R.string.title_body_report_detail),
                                    ApiConfig.buildUrl(ApiConfig.BODY_REPORT_DETAIL, params),
                                    mIsReg
                            );
                            // Closing here keeps the finished measurement screen out of the stack
                            // behind the report page.
                            finish();
                        }
                    }
                } else {
                    addBodyReport(bfData);
                }


            }

            LogUtils.info("bfdata: \n" + bfData.toString());
        }
    }

    /**
     * Returns true only when all four ranges hold. Age 1–120, weight up to 220, height
     * below 270 and adc 1–1000 are all required. A failure also shows a toast.
     */
    private boolean checkUserInfo(int age, double weight, int height, int adc) {
        // Example: age 30, weight 70.5, height 175 and adc 500 pass. A weight of 230 or an adc of
        // 0 fails.
        boolean result = true;
        if (age > 0 && age <= 120 && weight > 0 && weight <= 220
                && height > 0 && height < 270 && adc > 0 && adc <= 1000) {

        } else {
            result = false;
            ToastUtils.show(getApplicationContext(), "数据异常");
        }
        return result;
    }

    @Override
    public void getADC(double adc) {
        LogUtils.debug("adc = " + adc);
        // ADC and result callbacks only reach the log, through index 2 and index 3.
        sendMessage(2, (byte) -1, -1, null, adc, null, -1.0);
    }

    @Override
    public void getResult(String result) {
        LogUtils.debug("result = " + result);
        sendMessage(3, (byte) -1, -1, null, -1.0, result, -1.0);

    }

    @Override
    public void getAicareWei(AicareWeiData data) {
        // This callback shows its data at once and does not go through mHandler.
        LogUtils.debug(data.toString());
        ToastUtils.show(this, data.toString());
    }

    @Override
    public void onDialogDeviceSelected() {
    }

    /**
     * 保存设备信息（连接成功之后）
     */
    @Override
    public void saveDeviceInfo(String name, String address) {
        DeviceCache.save(new DeviceInfo(name, address));
    }


    /**
     * 搜索到BLE终端服务的事件
     */
    public BluetoothAdapter.LeScanCallback mLEScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Only advertisements from the device whose address is in deviceAddress are parsed;
            // onServiceBinded and startLeScan set that address. Every byte is logged in hex before
            // parsing.
            if (device.getAddress().equals(deviceAddress)) {
                for (int i = 0; i < scanRecord.length; i++) {
                    LogUtils.debug("BluetoothAdapter scanRecord[" + i
                            + "] = " + BleDataParser.byteToHex(scanRecord[i]));
                }
                getBroadcastWeiData(scanRecord);
            }
        }
    };

    private void getBroadcastWeiData(byte[] scanRecord) {
        // Copies 8 bytes starting at the index from findDataIndex, and arraycopy throws if fewer
        // than 8 bytes follow that index. When no index is found the copy is skipped and the
        // zero-filled buffer goes to isValidPacket. Weight is read from bytes 2–3, temperature
        // from bytes 4–5 and the device type from byte 1, and byte 6 selects the status.
        int index = BleDataParser.findDataIndex(scanRecord);
        LogUtils.debug("index = " + index);
        byte[] data = new byte[8];
        if (index != -1) {
            System.arraycopy(scanRecord, index, data, 0, data.length);
        }
        if (PacketUtils.isValidPacket(data)) {
            BodyFatData bodyFatData = new BodyFatData();
            double weight = BleDataParser.parseWeight(2, 3, data);
            bodyFatData.setWeight(weight);
            double temp = PacketUtils.parseTemp(4, 5, data);
            // A byte-6 value of -54 is forwarded as status 2 and -50 as status 1. Any other value
            // is dropped, so advertised data never reaches status 3.
            switch (data[6]) {
                case -54:
                    sendMessage(4, data[1], 2, bodyFatData, -1.0, null, temp);
                    break;
                case -50:
                    sendMessage(4, data[1], 1, bodyFatData, -1.0, null, temp);
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    protected void startLeScan(BluetoothDevice device, String name) {
        // Stores the address for the callback filter and starts an LE scan without a filter;
        // mLEScanCallback does the filtering.
        deviceAddress = device.getAddress();
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.startLeScan(mLEScanCallback);
        }
    }

    @Override
    protected void stopLeScan() {
        if (mBluetoothAdapter != null) {
            // The same callback instance given to startLeScan must be passed here, which is why it
            // is kept in a field.
            mBluetoothAdapter.stopLeScan(mLEScanCallback);
        }
    }

    /**
     * 事件点击
     */
    @Override
    @OnClick(value = {R.id.title_bar_left, R.id.bluetooth_connect_DvConnect, R.id.bluetooth_connect_BtnEdit})
    public void onClick(View v) {
        // Handles the bound views and the buttons of any dialog that was given this activity as
        // its listener.
        switch (v.getId()) {
            case R.id.title_bar_left:

                // finish runs first, and LoginActivity is started only in a registration flow.
                finish();
                //判断如果是在注册进入的蓝牙选择
                if (mIsReg) {
                    LoginActivity.start(this);
                }
                break;
            case R.id.bluetooth_connect_BtnEdit:
                stopLeScan();//先取消连接

                // Passing this activity as the listener makes the dialog's confirm_tv click come
                // back to this method.
                dialog.showWeightInputDialog(this, this);

                break;
            case R.id.dialog_TvConfirm:
                // This is the confirm button of the network-error notice from onHttpResult. It
                // resets the digits so the user can measure again.
                dialog_neterr.dismiss();
                setReTestUI();
                break;
            case R.id.confirm_tv:
                // Input is converted with Double.valueOf. Text that is not a number and values
                // outside (0, 220] are rejected with a toast.
                if (dialog != null && !StringUtils.isEmpty(dialog.getInputWeight())) {
                    double weight;
                    try {
                        // Example: 70.5 passes and sends the raw text. abc becomes -1, and 0 or
                        // 230 fall outside the range, so all three show the toast.
                        weight = Double.valueOf(dialog.getInputWeight());
                    } catch (NumberFormatException e) {
                        weight = -1;
                    }
                    if (weight <= 0 || weight > 220){
                        ToastUtils.show(getApplicationContext(),"体重超出了正常区间");
                    }else {
                        addWeight(dialog.getInputWeight());
                    }
                }
                break;

            default:
                break;
        }

    }

    private void addWeight(String weight) {
        com.kymjs.rxvolley.client.HttpParams params = ApiConfig.createParams(true);
        // The weight text is sent as typed. It is also kept as the second request flag, after
        // NET_FLAG_ADDWEIGHT.
        params.put("weight", weight);
        params.put("regInfoTag", -10002);
        RequestHelper.getInstance().params(params).flags(NET_FLAG_ADDWEIGHT, weight)
                .with(this, false).send(ApiConfig.ADD_WEIGHT, this);
    }

    private void addBodyReport(BodyFatData data) {
        // Null data sends nothing. If the range check fails, the toast appears and the metrics are
        // not recalculated, but the upload below still runs with the values data already holds.
        if (data != null) {
            if (checkUserInfo((int) user.getAge(), data.getWeight(),
                    (int) user.getHeight(), (int) data.getAdc())) {
                data.save(BodyFatCalculator.calculate(user.getSex() != 0 && user.getSex() != 2
                                ? 1
                                : 2, (int) user.getAge(), data.getWeight(), (int) user.getHeight(),
                        (int) data.getAdc()));
            }
            com.kymjs.rxvolley.client.HttpParams params = ApiConfig.createParams(true);
            params.put("weight", String.valueOf(data.getWeight()));
            params.put("bmi", String.valueOf(data.getBmi()));
            params.put("bfr", String.valueOf(data.getBfr()));
            params.put("sfr", String.valueOf(data.getSfr()));
            params.put("uvi", String.valueOf(data.getUvi()));
            params.put("rom", String.valueOf(data.getRom()));
            params.put("smr", String.valueOf(data.getSmr()));
            params.put("bmr", String.valueOf(data.getBmr()));
            params.put("bm", String.valueOf(data.getBm()));
            params.put("vwc", String.valueOf(data.getVwc()));
            params.put("pp", String.valueOf(data.getPp()));
            params.put("age", String.valueOf((int) (data.getAge())));
            params.put("userType", mUserType);
            // regInfoTag is sent only in a registration flow. puserId is the logged-in account for
            // type 1 and the passed mPuserId for other types.
            if (mIsReg) {
                params.put("regInfoTag", -10002);
            }
            if (mUserType == 1) {
                params.put("puserId", UserPrefs.getUserId());
            } else {
                params.put("puserId", mPuserId);
            }

            RequestHelper.getInstance()
                    .params(params)
                    .flags(NET_FLAG_ADD_BODYREPORT)
                    .with(this, false)
                    .send(ApiConfig.ADD_BODY_REPORT, this);
        }
    }


    @Override
    public void onHttpResult(String result, int errCode, String[] flags, String msg) {
        // Responses are told apart by flags[0], and ResultChecker decides success for both.
        if (NET_FLAG_ADDWEIGHT.equals(flags[0])) {
            // A saved manual weight clears the registration marker, opens the questionnaire, stops
            // the scan and closes this screen.
            if (ResultChecker.isSuccess(this, result, errCode, msg)) {
                //取消注册的标记
                UserPrefs.setRegInfoTag(-10002);
                QuestionActivity.start(BluetoothActivity.this, true);

                stopLeScan();
                finish();
            }
        } else if (NET_FLAG_ADD_BODYREPORT.equals(flags[0])) {
            if (ResultChecker.isSuccess(this, result, errCode, msg)) {
                pool.play(sourceid, 1, 1, 0, 0, 1);
                if (mIsReg) {
                    UserPrefs.setRegInfoTag(-10002);
                }

                // A successful upload's reply is parsed as BaseBean<ReportEvent>, and its report
                // id builds the report link. A null report or a visitor user opens nothing.
                BaseBean<ReportEvent> baseBean =
                        JSON.parseObject(result, new TypeReference<BaseBean<ReportEvent>>() {
                        }.getType());
                ReportEvent reportEvent = baseBean.getData();
                if (reportEvent != null) {
                    com.kymjs.rxvolley.client.HttpParams params = ApiConfig.createParams(true);
                    LogUtils.info("reportId:" + reportEvent.getReportId());
                    if (mUserType == 3) {
                        return;
                    }
                    if (mUserType == 1) {
                        params.put("puserId", UserPrefs.getUserId());
                    } else {
                        params.put("puserId", mPuserId);
                    }
                    params.put("bodyReportId", reportEvent.getReportId());
                    params.put("userType", mUserType);
                    WebViewActivity.start(this,
                            getString(R.string.title_body_report_detail),
                            ApiConfig.buildUrl(ApiConfig.BODY_REPORT_DETAIL, params),
                            mIsReg
                    );
                    finish();
                }
            } else {
                // A failed upload shows a notice that the back key cannot dismiss. Its confirm
                // button reaches onClick as dialog_TvConfirm, which resets the screen.
                dialog_neterr = DialogHelper.createNoticeDialog(BluetoothActivity.this,
                        getResources().getString(R.string.dialog_hiht_title),
                        "网络连接失败，请重新测试",
                        "确定", BluetoothActivity.this);
                dialog_neterr.setCancelable(false);
                dialog_neterr.show();
            }
        }

    }


    //=============判断蓝牙打开或者关闭的广播==================

    class MyBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // STATE_OFF shows the not-open state, and STATE_ON posts what 1 so mHandler restarts
            // the connection. The two turning states are only logged.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                int status = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch (status) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("aaa", "STATE_OFF 手机蓝牙关闭");
                        // 蓝牙未打开
                        showNotOpenBlueUI();

                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d("aaa", "STATE_TURNING_ON 手机蓝牙正在开启");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d("aaa", "STATE_ON 手机蓝牙开启");
                        mHandler.sendEmptyMessage(1);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d("aaa", "STATE_TURNING_OFF 手机蓝牙正在关闭");
                        break;
                }
            }
        }
    }

}
