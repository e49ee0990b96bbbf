/*
 * Home screen page that shows the latest reading from a body-fat scale, keeps a Bluetooth LE
 * connection to it, and reacts to broadcasts sent elsewhere in the app. onCreateView binds the
 * views and caches the context, and onActivityCreated then builds the presenter, starts the data
 * loads and registers the receiver. Scale readings come in through getBodyFatData and are posted
 * to the handler, which passes them to showWeight. The receiver's user-switch and guest branches
 * replace the profile sent to the scale service through upDataUserInfo. Guest mode saves the
 * previous user and user type, and closing it restores them.
 */
package com.landario.hj.enjoy.ui.fragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.http.ApiClient;
import com.landario.hj.enjoy.javabean.FamilyBean;
import com.landario.hj.enjoy.javabean.SelfUserInfo;
import com.landario.hj.enjoy.libbodyfat.utils.BleDataParser;
import com.landario.hj.enjoy.libbodyfat.bleprofile.BleProfileService;
import com.landario.hj.enjoy.libbodyfat.bleprofile.BleProfileServiceReadyActivity2;
import com.landario.hj.enjoy.libbodyfat.entity.AicareWeiData;
import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;
import com.landario.hj.enjoy.libbodyfat.entity.UserInfos;
import com.landario.hj.enjoy.libbodyfat.wby.WBYService;
import com.landario.hj.enjoy.ui.TabMainActivity;
import com.landario.hj.enjoy.ui.activity.DrWebViewActivity;
import com.landario.hj.enjoy.ui.activity.PlanTrendActivity;
import com.landario.hj.enjoy.ui.activity.RecordActivity;
import com.landario.hj.enjoy.ui.presenter.MainPresenter;
import com.landario.hj.enjoy.util.ActivityNavigator;
import com.landario.hj.enjoy.util.AppConstants;
import com.lsleidongran.drlibrary.Views.DropMenu.DropMenuView;
import com.lsleidongran.drlibrary.utils.ImageLoadHelper;
import com.lsleidongran.drlibrary.utils.ViewAnimator;
import com.umeng.analytics.MobclickAgent;

import core.base.utils.LogUtils;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainFragement extends BleProfileServiceReadyActivity2 {

    @ViewInject(R.id.main_userhead)
    public ImageView main_userhead;
    @ViewInject(R.id.main_visitor_close)
    public ImageView main_visitor_close;
    @ViewInject(R.id.main_userhead_close) //头像
    public ImageView main_userhead_close;

    @ViewInject(R.id.main_news)
    public ImageView main_news;

    @ViewInject(R.id.main_report_relat) //周期  舒适度报告
    public RelativeLayout main_report_relat;

    @ViewInject(R.id.main_day_count) //天数
    public TextView main_day_count;

    @ViewInject(R.id.main_kg_linear)
    public LinearLayout main_kg_linear; //最新测量的数据体重的_包含

    @ViewInject(R.id.main_kgdian) //小数点位
    public TextView main_kgdian;
    @ViewInject(R.id.main_kgtv) //主要数值
    public TextView main_kgtv;
    @ViewInject(R.id.main_weight_data_msg)  //体重统计说明
    public TextView main_weight_data_msg;

    @ViewInject(R.id.mian_kg_image)     //无数据时候显示的图片位置
    public ImageView mian_kg_image;

    @ViewInject(R.id.main_blue_linear) //蓝牙提示
    public LinearLayout main_blue_linear;
    @ViewInject(R.id.main_blueconnect)
    private TextView main_blueconnect; //连接状态

    //底部按钮
    @ViewInject(R.id.main_yishi_linear)
    private LinearLayout main_yishi_linear;
    private LinearLayout main_chengjiu_linear;
    @ViewInject(R.id.main_jihua_linear)
    private LinearLayout main_jihua_linear;
    @ViewInject(R.id.main_integral)
    private TextView main_integral; //积分

    /**
     * Created in onActivityCreated, so it is null before then; setUserVisibleHint checks for that.
     */
    private MainPresenter persenter;
    /**
     * Gates showWeight, so readings are not drawn while hidden. It is set true on create and
     * resume, false on pause, and from the pager's visibility hint.
     */
    private boolean isVisibleToUser; //显示给用户

    /**
     * Filters which device's scan records the LE callback logs. It is set both when the service
     * binds and when startLeScan is called.
     */
    private String deviceAddress; //外设地址

    public BluetoothAdapter mBluetoothAdapter; //蓝牙适配器
    public BluetoothManager mBluetoothManager; //蓝牙管理
    /**
     * Profile passed to the scale service for body-fat calculation. It is replaced by
     * initUserInfo, upDataUserInfo and setUserInfos.
     */
    public UserInfos user;  //用户
    private WBYService mWbyService; //体脂秤服务

    private Context context; //上下文
    private MyBroadcastReciver reciver; //广播

    // 临时用户切换 保存前面保存的用户信息
    private UserInfos tempUserInfos;
    /**
     * Saved with tempUserInfos when guest mode starts and written back to AppConstants.userType
     * when the guest close button is clicked; it starts at 1.
     */
    private int tempUserType = 1;
    public static int notice; //公告
    public static int feedback;
    /**
     * Static, so one value is shared by every instance and outlives it. It is filled from the
     * guest-login broadcast's "age" extra.
     */
    public static String guestAge; //游客年龄


    /**
     * Broadcast action whose receipt makes the presenter refresh the points display.
     */
    public static final String MAIN_POINT_SHOW = "main_point_show";
    /***********************      init data    ***************************************/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts true so readings are shown before any visibility hint arrives.
        isVisibleToUser = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the caller attaches the returned view.
        View contentView = inflater.inflate(R.layout.fragement_main, null);
        // Binds the @ViewInject fields and routes the @Event clicks to onClick; every view field
        // is null until this runs.
        x.view().inject(this,contentView);
        // Cached for onActivityCreated, onClick and the navigator calls, which use it instead of
        // calling getContext again.
        context = getContext();
        return contentView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter must exist before the loads below and before the handler or receiver call
        // into it.
        persenter = new MainPresenter(this);
        ActivityNavigator.updateNavigation(true,context);
        persenter.loadUserData(); //加载用户数据
        persenter.loadTodayData();
        persenter.loadWeightRecords(); //加载体重数据
        persenter.loadPlanData();
        initBleConfig();  //初始化蓝牙
        // If Bluetooth is off at start, the bottom banner is shown with the not-open text; the
        // receiver later hides it once the adapter turns on.
        if (!isBLEEnabled()) {  //判断蓝牙是否打开
            main_blueconnect.setText(getResources().getString(R.string.bluetooth_not_open)); //没打开蓝牙
            main_blue_linear.setVisibility(View.VISIBLE); //蓝牙提示布局
        }

        //注册广播
        IntentFilter filter = new IntentFilter();
        // Each action added here has a matching branch in MyBroadcastReciver.onReceive.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);//蓝牙状态发生变化 广播
        filter.addAction(MainFragement.class.getName());
        filter.addAction(MainFragement.class.getSimpleName());   //切换用户广播
        filter.addAction(DrWebViewActivity.class.getName());     // 游客登录注册广播
        filter.addAction(DrWebViewActivity.class.getSimpleName());
        filter.addAction(DropMenuView.class.getName());
        filter.addAction(MAIN_POINT_SHOW);   //积分刷新广播
        // If onActivityCreated runs again, the earlier receiver is removed first so broadcasts are
        // not handled twice.
        if (reciver != null) {
            context.unregisterReceiver(reciver);
        }
        reciver = new MyBroadcastReciver();

        // On API 33 and later the receiver is registered as not exported, so it gets the app's own
        // broadcasts plus system ones such as the Bluetooth state change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(reciver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(reciver,filter);
        }
    }

    /**
     * Builds a fresh profile from the three values, then starts connecting; initUserInfo must come
     * first so the service gets this user.
     */
    public void startBlueonnect(int sex , int age , int height){
        initUserInfo(sex,age,height);
        startConnect();
    }

    /**
     * Stores the user, pushes it to the bound service, then goes through setUserInfos, which
     * stores it again and also calls setInfo. The service calls are skipped while no service is
     * bound.
     */
    public void upDataUserInfo(UserInfos user){
        this.user=user;
        if (null!=mWbyService){
            mWbyService.setUserInfos(user);
        }
        setUserInfos(user);
    }


    //显示蓝牙关闭
    private void showNotOpenBlueUI() {
        main_blueconnect.setText(getResources().getString(R.string.bluetooth_not_open)); //蓝牙没打开
        main_blue_linear.setVisibility(View.VISIBLE); //底边蓝牙提示
    }

    private void initBleConfig() {
        // activity comes from the base class. getAdapter returns null on hardware without
        // Bluetooth, which is why the scan methods check mBluetoothAdapter for null.
        mBluetoothManager = (BluetoothManager) activity
                .getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
    }

    private void initUserInfo(int sex, int age, int height) {
        user = new UserInfos();
        // Random id from 0 to 2147483646, giving each profile built here its own id.
        int id = new Random().nextInt(2147483647);
        user.setId(id);
        user.setSex(sex);
        user.setAge(age);
        user.setHeight(height);
    }


    //开始连接蓝牙
    private void startConnect() {
        // Only the status text differs by adapter state; autoConnect is called either way.
        if (!isBLEEnabled()) { //蓝牙没打开
            main_blueconnect.setText(getResources().getString(R.string.bluetooth_not_open)); //显示蓝牙没有打开
        } else {
            main_blueconnect.setText(getResources().getString(R.string.bluetooth_connecting));  //蓝牙连接中
        }
        // The connected flag is cleared before autoConnect so the attempt starts from a
        // disconnected state.
        isConnect = false;
        autoConnect();
    }


    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();   //蓝牙连接成功
        main_blueconnect.setText(getResources().getString(R.string.bluetooth_connect));
        // Scanning is stopped once a device is connected.
        stopLeScan();
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();  //蓝牙断开
        main_blueconnect.setText("未连接");
    }


    @Override
    public void getBodyFatData(byte type, int dataType, BodyFatData fatData) {
        // The reading is handed to the handler as what 0, with dataType in arg1, so showWeight
        // runs on the handler's thread. The type byte is not used.
        Message msg = new Message();
        msg.what = 0;
        msg.obj = fatData;
        msg.arg1 = dataType;
        handler.sendMessage(msg);
    }

    /**
     * 展示体重 表示是否连接  或者保存结果
     *
     * @param fat
     * @param dataType
     */
    private void showWeight(BodyFatData fat, int dataType) {

        // Splits the weight at its decimal point into a whole part and a fraction, sized by
        // length. For 65.3: left "65" (2 chars, size 120), right ".3" (size 60). For 105.25: left
        // "105" (size 100), right ".25" (3 chars, size 48). It relies on the weight's string form
        // containing ".". dataType 2 only updates the status, and 3 saves the reading for the
        // current user.
        if (isVisibleToUser) {
            //试称重量
            if (fat.getWeight() > 0 && mian_kg_image.getVisibility() == View.VISIBLE) {
                mian_kg_image.setVisibility(View.GONE);
                main_kg_linear.setVisibility(View.VISIBLE);
                main_day_count.setVisibility(View.VISIBLE);
            }

            if (dataType == 1) { //测量结果

                main_blueconnect.setText(getResources().getString(R.string.bluetooth_connect_test)); //正在测量

                String wgt = fat.getWeight() + "";
                String left = wgt.substring(0, wgt.indexOf("."));
                String right = wgt.substring(wgt.indexOf("."), wgt.length());

                if (left.length() > 2){
                    main_kgtv.setTextSize(100);
                }else {
                    main_kgtv.setTextSize(120);
                }
                if (right.length() > 2){
                    main_kgdian.setTextSize(48);
                }else {
                    main_kgdian.setTextSize(60);
                }
                main_kgtv.setText(left);
                main_kgdian.setText(right);
            } else if (dataType == 2) {
                //测量设备
                main_blueconnect.setText(getResources().getString(R.string.bluetooth_connect_test));
            } else if (dataType == 3) {
                //测量完成   保存
                persenter.saveWeight(fat, user);
                main_blueconnect.setText(getResources().getString(R.string.bluetooth_connect));
            }
        }
    }


    @Override
    protected void onServiceBinded(BleProfileService.LocalBinder binder) {
        // The binder is cast to the WBY binder, so the service bound must be a WBYService. This
        // fragment becomes its data listener and receives the current user, which can still be
        // null. The service's device address then drives the scan filter.
        mWbyService = ((WBYService.WBYBinder) binder).getService();
        mWbyService.setOnBodyFatDataListener(this);
        mWbyService.setUserInfos(user);
        deviceAddress = mWbyService.getDeviceAddress();
    }

    @Override
    protected void onServiceUnbinded() {
        //断开服务
    }

    /**
     * 扫描到当前设备时打印广播数据
     */
    public BluetoothAdapter.LeScanCallback mLEScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device.getAddress().equals(deviceAddress)) {
                for (int i = 0; i < scanRecord.length; i++) {
                    LogUtils.debug("BluetoothAdapter scanRecord[" + i + "] = "
                            + BleDataParser.toHexString(scanRecord[i]));
                }
            }
        }
    };

    @Override
    protected void startLeScan(BluetoothDevice device, String name) {
        // The address is recorded before scanning so that the callback's filter matches this
        // device.
        deviceAddress = device.getAddress();
        if (mBluetoothAdapter != null)
            mBluetoothAdapter.startLeScan(mLEScanCallback);
    }

    @Override
    protected void stopLeScan() {
        if (mBluetoothAdapter != null)
            mBluetoothAdapter.stopLeScan(mLEScanCallback); //停止扫描
    }

    /**
     * 服务类
     */
    @Override
    protected Class<? extends BleProfileService> getServiceClass() {
        return null;
    }

    @Override
    public void onDialogDeviceSelected() {

    }

    @Override
    public void saveDeviceInfo(String name, String address) {

    }

    @Override
    public void onServicesDiscovered(boolean optionalServicesFound) {

    }



    /***********************      event  data    ***************************************/

    @Event({
            R.id.main_userhead,
            R.id.main_visitor_close,
            R.id.main_news,
            R.id.main_weight_data_msg,
            R.id.main_blue_linear,
            R.id.main_blue_close,
            R.id.main_blue_help,
            R.id.main_yishi_linear,
            R.id.main_yundong_linear,
            R.id.main_jihua_linear,
            R.id.main_chengjiu_linear
    })
    private void onClick(View v) {
        // Each case handles one view id listed in the @Event annotation above.
        switch (v.getId()) {
            case R.id.main_userhead:  //头像
                // The user centre opens only once the signed-in user's data has loaded.
                if (null != SelfUserInfo.getInstance().getData()) {
                    persenter.openUserCenter();   //个人中心
                }
                break;
            // Leaves guest mode: hides the button, then restores the user type and profile that
            // were saved when the guest-login broadcast arrived.
            case R.id.main_visitor_close://游客登录   点击退出游客登录
                main_visitor_close.setVisibility(View.GONE);
                AppConstants.userType = tempUserType;
                upDataUserInfo(tempUserInfos);
                break;
            case R.id.main_news:  //公告
                persenter.openNews();
                break;
            case R.id.main_weight_data_msg:  //周期 。舒适度  报告
                persenter.openWeightDataMsg();
                break;
            case R.id.main_blue_linear:  //下方蓝牙布局
                // Opens the base class's device dialog from the Bluetooth banner.
                showBLEDialog();
                break;
            case R.id.main_blue_close:
                main_blue_linear.setVisibility(View.GONE);
                break;
            case R.id.main_blue_help:
                // Shows the tip view through the static TabMainActivity instance.
                TabMainActivity.tabMainActivity.tab_tip.setVisibility(View.VISIBLE);
                break;
            case R.id.main_yishi_linear:   //衣  食   运  成就
                // Each of these pages opens only when checkLoginRedirect returns false.
                if(!ActivityNavigator.checkLoginRedirect(context)){
                    Intent intent1 = new Intent(getContext(), RecordActivity.class);
                    // title_extra 1 or 2 picks which record page RecordActivity shows.
                    intent1.putExtra("title_extra", 1);
                    getContext().startActivity(intent1);
                }
                break;

            case R.id.main_yundong_linear:
                if(!ActivityNavigator.checkLoginRedirect(context)){
                    Intent intent2 = new Intent(getContext(), RecordActivity.class);
                    intent2.putExtra("title_extra", 2);
                    getContext().startActivity(intent2);
                }
                break;

            case R.id.main_jihua_linear: //计划
                if(!ActivityNavigator.checkLoginRedirect(context)){
                    startActivity(new Intent(getContext(), PlanTrendActivity.class));
                }
                break;

            case R.id.main_chengjiu_linear:
                if(!ActivityNavigator.checkLoginRedirect(context)){
                    ActivityNavigator.openWebPage(context, ApiClient.getAchievementUrl());
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onActivityCreated. Pending what-3 loads are also
        // removed from the handler.
        activity.unregisterReceiver(reciver);
        handler.removeMessages(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics resume and pause calls are paired across onResume and onPause.
        MobclickAgent.onResume(getContext());
        LogUtil.w(" isVisibleToUser : onResume :" + isVisibleToUser);
        isVisibleToUser = true;
        // Data and points are reloaded on each resume, so changes made on other screens show up
        // when the user returns.
        persenter.refreshData();
        persenter.refreshPoints();
    }


    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
        LogUtil.w(" isVisibleToUser :onPause :" + isVisibleToUser);
        MobclickAgent.onPause(getContext());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Pager visibility also drives isVisibleToUser. Becoming visible refreshes data, but only
        // once the presenter exists.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && persenter != null){
            persenter.refreshData();
        }
        LogUtil.w(" isVisibleToUser : " + isVisibleToUser);
    }



    @Override
    protected void setDefaultUI() {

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
    protected UUID getFilterUUID() {
        return null;
    }

    @Override
    public void setUserInfos(UserInfos userInfo) {
        // The user is stored even with no service bound, so it is available when onServiceBinded
        // runs.
        this.user = userInfo;
        if (mWbyService != null) {
            mWbyService.setInfo(userInfo);
        }
    }

    @Override
    public void getADC(double adc) {
        // The raw ADC value and the result JSON are only printed to standard output.
        System.out.println("dr - getAdc : " + adc);
    }

    @Override
    public void getResult(String json) {
        System.out.println("dr - getResult : " + json);
    }

    @Override
    public void getAicareWei(AicareWeiData data) {

    }

    @Override
    public void onError(String message, int errorCode) {
        // After the base handling, any service error triggers a new connection attempt.
        super.onError(message, errorCode);
        LogUtil.d("dr : 蓝牙服务出错");
        startConnect();
    }

    /**
     * Message codes: 0 shows a reading (BodyFatData in obj, dataType in arg1), 1 reacts to
     * Bluetooth turning on, and 2 to 4 reload user, weight and plan data. Code 7 shows obj's text,
     * and other codes are ignored. super.dispatchMessage runs first, so any Runnable or
     * handleMessage work happens before the switch.
     */
    public Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0: //显示 传递数据
                    showWeight((BodyFatData) msg.obj, msg.arg1);
                    break;
                case 1: //蓝牙已开启
                    startConnect();
                    // Once the adapter is on, the connection restarts and the Bluetooth-off banner
                    // is hidden.
                    main_blue_linear.setVisibility(View.GONE);
                    break;
                case 2:
                    persenter.loadUserData();
                    break;
                case 3:
                    persenter.loadWeightRecords();
                    break;
                case 4:
                    persenter.loadPlanData();
                    break;
                case 7:
                    persenter.showMessage(msg.obj.toString());
                    break;
            }
        }
    };

    /***********  内部广播接收器    *******************************/

    class MyBroadcastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Branches on the action string, one branch for each action in the filter registered
            // in onActivityCreated.
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {


                // A missing state extra reads as ERROR, which matches no case, so it is ignored,
                // as are the turning states apart from logging.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_ON:
                        Log.d("aaa", "STATE_ON 手机蓝牙开启");
                        handler.sendEmptyMessage(1);  //开始连接
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.d("aaa", "STATE_OFF 手机蓝牙关闭");
                        showNotOpenBlueUI(); //蓝牙没打开布局
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d("aaa", "STATE_TURNING_ON 手机蓝牙正在开启");
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d("aaa", "STATE_TURNING_OFF 手机蓝牙正在关闭");
                        break;
                }
            } else if (intent.getAction().equals(MainFragement.class.getName())) {
            } else if (intent.getAction().equals(MainFragement.class.getSimpleName())) {
                //切换用户
                persenter.currentUserId = String.valueOf(AppConstants.userId);
                if (AppConstants.userType == 1) {
                    ImageLoadHelper.loadImage(context, SelfUserInfo.getInstance().getData().getUserInfo().getHead_img(), main_userhead);
                    upDataUserInfo(persenter.buildUserInfo(SelfUserInfo.getInstance().getData().getUserInfo().getSex(),
                            SelfUserInfo.getInstance().getData().getUserInfo().getBirthday(), SelfUserInfo.getInstance().getData().getUserInfo().getBody_high())); //重新连接设置用户
                } else if (AppConstants.userType == 2) {
                    List<FamilyBean> family = SelfUserInfo.getInstance().getData().getUserInfo().getFamily();
                    for (int i = 0; i < family.size(); i++) {
                        FamilyBean bean = family.get(i);
                        if (bean.getId().equals(AppConstants.userId)) {
                            ImageLoadHelper.loadImage(context, bean.getHead_img(), main_userhead);
                            upDataUserInfo(persenter.buildUserInfo(bean.getSex(),
                                    bean.getBirthday(), bean.getBody_high())); //重新连接设置用户
                            break;
                        }
                    }
                }
                persenter.refreshData(); //切换了用户  刷新数据

                main_visitor_close.setVisibility(View.GONE);
            } else if (intent.getAction().equals(DrWebViewActivity.class.getName())) {
                // Guest login: the guest's sex, height and age arrive as strings. The current user
                // and type are saved before the type is set to 3, and the guest profile is then
                // sent to the scale service.
                String sex = intent.getStringExtra("sex");
                String height = intent.getStringExtra("height");
                guestAge = intent.getStringExtra("age");
                main_visitor_close.setVisibility(View.VISIBLE);
                tempUserInfos = user;  //临时保存
                tempUserType = AppConstants.userType;
                AppConstants.userType = 3;
                upDataUserInfo(persenter.buildUserInfo(sex, guestAge, height)); //重新连接设置用户

                // Switches the main pager to its second page.
                TabMainActivity.tabMainActivity.indicatorViewPager.setCurrentItem(1, true);
            } else if (intent.getAction().equals(DrWebViewActivity.class.getSimpleName())) {
                // Reuses the close button's click path to leave guest mode and restore the saved
                // user.
                main_visitor_close.performClick();
            } else if (intent.getAction().equals(DropMenuView.class.getName())) {
                // Fades the avatar-close image out, from alpha 1.0 to 0.0 over 260.
                ViewAnimator.animateAlpha(main_userhead_close, 1.0f, 0.0f, 260);
            } else if (intent.getAction().equals(MAIN_POINT_SHOW)) {
                persenter.refreshPoints(); //刷新积分
            }
        }
    }
}
