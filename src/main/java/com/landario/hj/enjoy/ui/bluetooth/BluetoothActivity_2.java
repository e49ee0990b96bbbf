/*
 * Shows body-fat scale readings that come from a bound scale service and from scale advertisements
 * picked up by a BLE scan. It also lets the user change units, sync time and user lists, fetch
 * history and edit the profile. The body-fat, ADC and result callbacks do not draw anything
 * themselves: they pack their values into a Bundle through sendMessage, and mHandler dispatches on
 * its "index" key to showBodyFatData or a toast. mWbyService is shared state set in
 * onServiceBinded and cleared in onServiceUnbinded, so each device command first checks
 * isServiceNull. The profile lives in one UserInfos object that ChangeUserDialog edits and returns
 * through setUserInfos, which also forwards it to a bound service.
 */
package com.landario.hj.enjoy.ui.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.landario.hj.enjoy.R;
import com.landario.hj.enjoy.cache.DeviceCache;
import com.landario.hj.enjoy.event.DeviceInfo;
import com.landario.hj.enjoy.libbodyfat.utils.BleDataParser;
import com.landario.hj.enjoy.libbodyfat.utils.PacketUtils;
import com.landario.hj.enjoy.libbodyfat.bleprofile.BleProfileService;
import com.landario.hj.enjoy.libbodyfat.bleprofile.BleProfileServiceReadyActivity;
import com.landario.hj.enjoy.libbodyfat.entity.AicareWeiData;
import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;
import com.landario.hj.enjoy.libbodyfat.entity.UserInfos;
import com.landario.hj.enjoy.libbodyfat.wby.WBYService;

import core.base.utils.LogUtils;
import core.base.toast.ToastUtils;

import java.util.UUID;

public class BluetoothActivity_2 extends BleProfileServiceReadyActivity<BleProfileService.LocalBinder> implements View.OnClickListener {

    private EditText tv_user_sex;
    private EditText tv_user_age;
    private EditText tv_user_height;
    private TextView tv_device_type;
    private TextView tv_show_alldata;
    private TextView tv_show_record;
    private Button btn_change_user;
    private Button btn_sync_time;
    private Button btn_history_data;
    private Button btn_sync_userlist;
    private Button btn_connect;
    private RadioGroup radio_group_unit;

    /**
     * Filled in initBleConfig; the adapter can be null on hardware without Bluetooth, so starting
     * and stopping the scan both check it first.
     */
    public BluetoothManager mBluetoothManager;
    public BluetoothAdapter mBluetoothAdapter;

    /**
     * Non-null only between onServiceBinded and onServiceUnbinded; isServiceNull reads it before
     * any command is sent.
     */
    private WBYService mWbyService;
    /**
     * Created in initViews and later replaced by the object setUserInfos receives; the same
     * instance is handed to the service and to the dialog.
     */
    private UserInfos user;
    /**
     * MAC address that the scan callback filters on; it is set from the bound service and again
     * from the device passed to startLeScan.
     */
    private String deviceAddress;

    //接收蓝牙服务传递过来的数据
    private Handler mHandler = new Handler() {

        // The handler was built without an explicit looper, so it uses the looper of the thread
        // that created the activity, and this method runs there and can update views.
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int index = bundle.getInt("index");
            // Index 1 comes from the service's body-fat callback, 2 from getADC, 3 from getResult
            // and 4 from parsed advertisements; indices 1 and 4 are rendered the same way.
            switch (index) {
                case 1:
                    //体脂称测量数据
                    showBodyFatData(bundle);

                    break;
                case 2:
//                初始化用，获取adc的值
                    break;
                case 3:
                    //结果
                    String result = bundle.getString("result");
                    ToastUtils.showToast(BluetoothActivity_2.this, result);
                    break;
                case 4:
                    //称体重传递的数据
                    showBodyFatData(bundle);
                    break;
                default:
                    break;
            }

        }


    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // initViews must run before initUserViews because it creates the user object that
        // initUserViews fills; it also calls setDefaultUI, which needs tv_device_type and
        // btn_connect already looked up.
        initViews();
        initUserViews();
        initRadioGroup();
        initBleConfig();
    }

    private void initBleConfig() {
        mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
    }

    private void initRadioGroup() {
        radio_group_unit = (RadioGroup) findViewById(R.id.radio_group_unit);
        radio_group_unit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unit codes sent to the scale are kg 0, lb 1, st 2 and jin 3. With no bound
                // service nothing is sent and only a toast appears, while the radio button stays
                // checked.
                if (!isServiceNull()) {
                    switch (checkedId) {
                        case R.id.radio_unit_kg:
                            mWbyService.changeUnit(0);
                            break;
                        case R.id.radio_unit_lb:
                            mWbyService.changeUnit(1);
                            break;
                        case R.id.radio_unit_st:
                            mWbyService.changeUnit(2);
                            break;
                        case R.id.radio_unit_jin:
                            mWbyService.changeUnit(3);
                            break;
                        default:
                            break;
                    }
                } else {
                    ToastUtils.showToast(BluetoothActivity_2.this, R.string.pls_connect_device);
                }
            }
        });
    }

    private void initDialog() {
        // The dialog edits user in place and reports back through this activity's setUserInfos
        // when the input is confirmed.
        ChangeUserDialog dialog = new ChangeUserDialog(this, R.style.MyDialog, user, BluetoothActivity_2.this);
        dialog.show();

    }

    private void initUserViews() {

        tv_user_sex = (EditText) findViewById(R.id.tv_user_sex);
        tv_user_age = (EditText) findViewById(R.id.tv_user_age);
        tv_user_height = (EditText) findViewById(R.id.tv_user_height);

        // The fields are display-only; the profile changes only through the dialog.
        setDisable(tv_user_sex);
        setDisable(tv_user_age);
        setDisable(tv_user_height);

        // Default profile shown until the dialog supplies another: id 1, sex code 2, age 20,
        // height 158.
        user.setId(1);
        user.setSex(2);
        user.setAge(20);
        user.setHeight(158);

        // Each string resource is a format with one placeholder; age and height are cast to int,
        // so any fraction is dropped before display.
        tv_user_sex.setText(String.format(getResources().getString(R.string.user_sex), BleDataParser.getSexName(this, user.getSex())));
        tv_user_age.setText(String.format(getResources().getString(R.string.user_age), Integer.toString((int) user.getAge())));
        tv_user_height.setText(String.format(getResources().getString(R.string.user_height), Integer.toString((int) user.getHeight())));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the scan here keeps mLEScanCallback from receiving packets after the activity
        // leaves the foreground; stopLeScan also resets the connect button label.
        stopLeScan();
    }

    private void setDisable(EditText tv) {
        tv.setEnabled(false);
        tv.setFocusable(false);
    }

    private void initViews() {

        btn_connect = (Button) findViewById(R.id.btn_connect);
        tv_show_alldata = (TextView) findViewById(R.id.tv_show_alldata);
        tv_show_record = (TextView) findViewById(R.id.tv_show_record);
        btn_change_user = (Button) findViewById(R.id.btn_change_user);
        btn_change_user.setOnClickListener(this);
        btn_sync_time = (Button) findViewById(R.id.btn_sync_time);
        btn_history_data = (Button) findViewById(R.id.btn_history_data);
        btn_sync_time.setOnClickListener(this);
        btn_history_data.setOnClickListener(this);
        btn_sync_userlist = (Button) findViewById(R.id.btn_sync_userlist);
        btn_sync_userlist.setOnClickListener(this);
        user = new UserInfos();
        tv_device_type = (TextView) findViewById(R.id.tv_device_type);
        setDefaultUI();

    }

    /**
     * Packs every possible payload into one Bundle so handleMessage reads only the keys its index
     * needs; unused slots get -1 or null. device_type is a byte widened with its sign by putInt,
     * so byte -1 arrives as int -1, which getDeviceType maps to its own label.
     */
    private void sendMessage(int index, byte device_type, int status, BodyFatData data, double adc, String result, double temp) {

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
    protected Class<? extends BleProfileService> getServiceClass() {
        return null;
    }

    @Override
    protected void onServiceBinded(BleProfileService.LocalBinder binder) {

        // The binder is cast to WBYService.WBYBinder, so binding works only with a service that
        // returns that binder type; the activity then registers for body-fat callbacks and pushes
        // the current profile at once.
        mWbyService = ((WBYService.WBYBinder) binder).getService();
        mWbyService.setOnBodyFatDataListener(BluetoothActivity_2.this);
        mWbyService.setUserInfos(user);
        // The service's address becomes the filter used by the advertisement scan.
        deviceAddress = mWbyService.getDeviceAddress();
        LogUtils.d("address = " + deviceAddress);

    }

    @Override
    protected void onServiceUnbinded() {
        mWbyService = null;
    }

    @Override
    public void onDialogDeviceSelected() {

    }

    @Override
    public void saveDeviceInfo(String name, String address) {
        DeviceCache.save(new DeviceInfo(name, address));
    }

    @Override
    public void onServicesDiscovered(boolean optionalServicesFound) {

    }


    @Override
    protected void setDefaultUI() {
        // Empty device type and plain connect label: the state before any device is known,
        // restored again on disconnect.
        tv_device_type.setText(String.format(getResources().getString(R.string.device_type), ""));
        btn_connect.setText(R.string.connect);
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
    public void getBodyFatData(byte device_type, int status, BodyFatData data) {

        // Runs for each measurement the service reports, routed through the handler as index 1
        // with no ADC, result or temperature.
        sendMessage(1, device_type, status, data, -1, null, -1);
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // Shows deviceAddress as last set by onServiceBinded or startLeScan.
        btn_connect.setText(String.format(getResources().getString(R.string.device_connected), deviceAddress));
    }

    @Override
    public void onDeviceDisconnected() {
        super.onDeviceDisconnected();
        setDefaultUI();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_change_user:
                initDialog();
                break;
            case R.id.btn_sync_time:
                // Each device command is sent only while the service is bound; otherwise the user
                // is asked to connect.
                if (!isServiceNull()) {
                    mWbyService.syncTime();
                } else {
                    ToastUtils.showToast(this, R.string.pls_connect_device);
                }
                break;
            case R.id.btn_sync_userlist:
                if (!isServiceNull()) {
                    mWbyService.syncUserList();
                } else {
                    ToastUtils.showToast(this, R.string.pls_connect_device);
                }
                break;
            case R.id.btn_history_data:

                if (!isServiceNull()) {
                    mWbyService.getHistorySingleData();
                } else {
                    ToastUtils.showToast(this, R.string.pls_connect_device);
                }
                // Pauses the calling thread for one second after the history request, whether or
                // not the request was sent.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserInfos(UserInfos user) {
        // The dialog calls this after valid input: the returned object replaces the field, the
        // three labels are redrawn, and a bound service gets the new profile through setInfo. With
        // no service bound, the profile is kept locally until onServiceBinded sends it.
        this.user = user;
        tv_user_sex.setText(String.format(getResources().getString(R.string.user_sex), BleDataParser.getSexName(this, this.user.getSex())));
        tv_user_age.setText(String.format(getResources().getString(R.string.user_age), Integer.toString((int) this.user.getAge())));
        tv_user_height.setText(String.format(getResources().getString(R.string.user_height), Integer.toString((int) this.user.getHeight())));
        if (mWbyService != null) {
            mWbyService.setInfo(this.user);
        }


    }

    private String getDeviceType(Bundle bundle) {

        String deviceType = null;
        // The value was stored with putInt from a byte, so known types are -1 to 3; any other code
        // leaves the result null, and showBodyFatData then keeps the previous label.
        int index = bundle.getInt("device_type");
        switch (index) {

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
        // Codes 1, 2 and 3 map to the data_change, data_stable and data_fat_over strings, and any
        // other code gives null; showBodyFatData only logs the result.
        int statusCode = bundle.getInt("status");
        switch (statusCode) {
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
        // Only messages with index 1 or 4 reach here, and both put a BodyFatData under the data
        // key.
        BodyFatData data = (BodyFatData) bundle.getSerializable("data");
        int status = bundle.getInt("status");
        // Status 1 is drawn black and any other status red; for advertisement data the status is 1
        // or 2, chosen from byte 6.
        if (status == 1) {
            tv_show_alldata.setTextColor(Color.BLACK);
        } else {
            tv_show_alldata.setTextColor(Color.RED);
        }
        tv_show_alldata.setText(data.showString());
        LogUtils.i(data.showString());
    }

    @Override
    public void getADC(double adc) {
        LogUtils.d("adc = " + adc);
        // Forwarded as index 2, which handleMessage receives but does not display.
        sendMessage(2, (byte) -1, -1, null, adc, null, -1);

    }

    @Override
    public void getResult(String result) {
        LogUtils.d("result = " + result);
        // Index 3 makes handleMessage show this text as a toast on the handler's thread.
        sendMessage(3, (byte) -1, -1, null, -1, result, -1);
    }

    private boolean isServiceNull() {
        // True whenever no service is bound, either before onServiceBinded or after
        // onServiceUnbinded.
        return mWbyService == null ? true : false;
    }

    @Override
    public void getAicareWei(AicareWeiData data) {

        LogUtils.d(data.toString());
        ToastUtils.showToast(BluetoothActivity_2.this, data.toString());
    }


    private void getBroadcastWeiData(byte[] scanRecord) {


        // Looks for the start of the scale's 8-byte frame inside the raw advertisement; -1 means
        // none was found.
        int index = BleDataParser.findStartIndex(scanRecord);
        LogUtils.d("index = " + index);
        byte[] datas = new byte[8];
        // On -1 nothing is copied, and the zero-filled buffer still goes to the checksum.
        // Otherwise arraycopy needs at least 8 bytes from index onward and throws
        // IndexOutOfBoundsException if the record is shorter.
        if (index != -1) {
            System.arraycopy(scanRecord, index, datas, 0, datas.length);
        }

        for (int i = 0; i < datas.length; i++) {
            LogUtils.d("datas[" + i + "] = " + datas[i]);
            LogUtils.d("-----------------datas[" + i + "] = " + BleDataParser.toHex(datas[i]));
        }

        // Only a frame that passes PacketUtils.isChecksumValid is parsed; any other frame is
        // dropped without a message.
        boolean checkDataOk = PacketUtils.isChecksumValid(datas);
        if (checkDataOk) {

            LogUtils.d("checkDataOk-------------------------");
//            取体重
            BodyFatData bodyData = new BodyFatData();
            // Frame layout read here: device type in byte 1, weight from bytes 2 and 3,
            // temperature from bytes 4 and 5, and a marker in byte 6.
            double weight = BleDataParser.parseWeight(2, 3, datas);
            bodyData.setWeight(weight);

//            取温度
            double tmp = PacketUtils.parseTemperature(4, 5, datas);
            LogUtils.d("test", "tmp = " + tmp);

            // Byte 6 picks the status: -54 sends status 2 and -50 sends status 1, both as index 4,
            // and any other value sends nothing. With status 1 the reading is drawn black, with 2
            // red.
            switch (datas[6]) {
                case -54:
                    sendMessage(4, datas[1], 2, bodyData, -1, null, tmp);
                    break;
                case -50:
                    sendMessage(4, datas[1], 1, bodyData, -1, null, tmp);
                    break;

                default:
                    break;
            }
        }

    }

    public BluetoothAdapter.LeScanCallback mLEScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            final BluetoothDevice bluetoothDevice = device;
            // Advertisements from every nearby device arrive here, and only those whose address
            // equals deviceAddress are parsed; while deviceAddress is still null, equals returns
            // false and nothing is parsed.
            if (bluetoothDevice.getAddress().equals(deviceAddress)) {
                for (int i = 0; i < scanRecord.length; i++) {
                    LogUtils.d("scanRecord[" + i + "] = " + BleDataParser.toHex(scanRecord[i]));
                }

                getBroadcastWeiData(scanRecord);

            }

        }
    };

    @Override
    protected void startLeScan(BluetoothDevice device, String MAC) {
        LogUtils.d("-----------------------startLeScan");
        // The scan target is the device passed in, and the button shows the device_connected text
        // with its address while scanning runs.
        deviceAddress = device.getAddress();
        btn_connect.setText(String.format(getResources().getString(R.string.device_connected), deviceAddress));

        // Without an adapter no scan starts, but the address and label are still set.
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.startLeScan(mLEScanCallback);
        }
    }

    @Override
    protected void stopLeScan() {
        LogUtils.d("-----------------------stopLeScan");
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLEScanCallback);
        }
        // The label resets on every stop, including the one made from onPause.
        btn_connect.setText(R.string.connect);
    }


    private void showBodyFatData(Bundle bundle) {
        // Both lookups may return null; the device label is replaced only for a known type, while
        // the status text is only logged.
        String deviceType = getDeviceType(bundle);
        String status = getDataStatus(bundle);
        LogUtils.i("status:" + status);
        if (deviceType != null) {
            tv_device_type.setText(String.format(getResources().getString(R.string.device_type), deviceType));
        }
        getBodyFatData(bundle);
    }
}
