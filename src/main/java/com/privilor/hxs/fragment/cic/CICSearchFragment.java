/*
 * Finds and binds the aerobic machine. initView creates the app-wide action object when needed,
 * registers for its callbacks and starts scanning. A scan result named "LV SPO 1" stops the scan
 * and triggers connect. onConnectStart pushes the user's height, sex and birth date to the device,
 * and onConnected asks the server to bind the machine. A bind failure retries every 5 s, and a
 * device timeout rescans after 5 s. A successful bind saves the device name locally, broadcasts
 * the change and opens CICBindedActivity. isConnected decides whether teardown discards the action
 * object or only stops scanning.
 */
package com.privilor.hxs.fragment.cic;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.torvavio.ble.QNBleDevice;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.cic.CICBindedActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseWeightScaleFragment;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.impl.LvCICScaleActionImpl;
import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.IntParser;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CICSearchFragment extends BaseWeightScaleFragment implements NetBaseCallBack {

    /**
     * The app-wide action object for the machine, shared through App.getInstance().getCICAction().
     */
    WeightScaleActionInterface mWeightScale;

    @BindView(R.id.tvSearch)
    TextView tvSearch;

    /**
     * When true at teardown the shared action is kept alive; when false it is cleared from App.
     */
    private boolean isConnected;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_searchcic;
    }

    @Override
    public void initView() {
        mWeightScale = App.getInstance().getCICAction();
        if (mWeightScale == null) {
            // Creates the shared action with LvCICScaleActionImpl only when none exists, so an
            // already connected machine is reused.
            App.getInstance().setupCicScale(LvCICScaleActionImpl.class, this);
        }
        mWeightScale = App.getInstance().getCICAction();
        mWeightScale.addCallback(this);
        // Connect state 2 counts as connected, the same value the other pages of this flow
        // require.
        isConnected = mWeightScale.getConnectStat() == 2;
        mWeightScale.startScan();
    }

    @Override
    public void onScanDevice(int deviceType, Object extra) {
        super.onScanDevice(deviceType, extra);
        // The scan result may be a platform BluetoothDevice, a QNBleDevice or a plain name string;
        // each form is reduced to a name. Any other type leaves name null and is ignored.
        String name = null;
        if (extra instanceof BluetoothDevice) {
            BluetoothDevice device = (BluetoothDevice) extra;
            name = device.getName();
            String mac = device.getAddress();
        } else if (extra instanceof QNBleDevice) {
            QNBleDevice device = (QNBleDevice) extra;
            name = device.getDeviceName();
            String mac = device.getMac();
        } else if (extra instanceof String) {
            name = (String) extra;
        }

        // Matches only the exact name "LV SPO 1"; the scan is stopped before connecting, and the
        // original scan object is passed to connect.
        if (TextUtils.equals("LV SPO 1", name)) {
            mWeightScale.stopLeScan();
            mWeightScale.connect(extra);
        }

    }

    @Override
    public void onDeviceTimeOut(int deviceType, boolean firstTime, boolean manually) {
        super.onDeviceTimeOut(deviceType, firstTime, manually);
        mWeightScale.stopLeScan();
        // Retries after 5000 ms, and only if the fragment is still active, so a closed page does
        // not restart scanning.
        tvSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityNavigator.isFragmentActive(CICSearchFragment.this)) {
                    return;
                }
                tvSearch.setText("连接失败，正在重新连接");
                mWeightScale.startScan();
            }
        }, 5000);
    }

    @Override
    public void onConnectStart(int deviceType, Object device) {
        super.onConnectStart(deviceType, device);
        try {
            UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
            // The birthday must be in "yyyy-MM" form, e.g. "1990-05". A parse failure, a missing
            // user or a malformed number lands in the catch, and in that case the device gets no
            // user info.
            Date mDateBirth = new SimpleDateFormat("yyyy-MM").parse(userInfo.getBirthday());
            int mHeight = IntParser.toInt(userInfo.getBody_high());
            // Sex value 1 means male; any other value counts as female.
            boolean mIsMale = IntParser.toInt(userInfo.getSex()) == 1;
            //设置身高、性别、年龄、用户ID
            mWeightScale.setupUserInfo(userInfo.getUser_id(), mHeight, mIsMale, mDateBirth.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(int deviceType, Object device) {
        super.onConnected(deviceType, device);
        if (!ActivityNavigator.isFragmentActive(this)) {
            return;
        }
        // Marked before the bind request, so that leaving during binding keeps the connected
        // action alive.
        isConnected = true;
        requestBind();
    }

    private void requestBind() {
        // Binds under the fixed name and description that onNetSuccess also stores locally.
        http(ApiClient.createFifth(getContext()).create(AccountApi.class).bindCICScale("LV SPO 1", "悦动有氧机"), this, true, true);
    }

    @Override
    public void onNetError(Observable disposable, Throwable throwable) {
        if (!ActivityNavigator.isFragmentActive(this)) {
            return;
        }
        tvSearch.setText("绑定失败，正在重试");
        // Waits 5000 ms, then repeats the bind request only if the fragment is still active.
        tvSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityNavigator.isFragmentActive(CICSearchFragment.this)) {
                    return;
                }
                requestBind();
            }
        }, 5000);
    }

    @Override
    public void onNetSuccess(Observable disposable, Object data) {
        // 保存绑定的设备信息到本地
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        // The same name and description are written to the cached user info, so the app sees the
        // binding without fetching it again.
        userInfoEntity.shake_name = "LV SPO 1";
        userInfoEntity.shake_descr = "悦动有氧机";
        UserSession.getInstance().saveUserInfoAsync(userInfoEntity);

        Bundle postData = new Bundle();
        postData.putString("deviceName", "LV SPO 1");
        postData.putString("deviceDescr", "悦动有氧机");
        // Other pages receive the new binding under the code "CIC_SCALE_BINGING_CHANGE" with
        // "deviceName" and "deviceDescr".
        postDataUpdate("CIC_SCALE_BINGING_CHANGE", postData);

        goNextPage();
    }

    private void goNextPage() {
        if (!ActivityNavigator.isFragmentActive(this)) {
            return;
        }
        Intent intent = new Intent(getContext(), CICBindedActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroy();
    }

    private void finish() {
        // finish and onDestroy both call destroy, so teardown can run twice.
        destroy();
        getActivity().finish();
    }

    private void destroy() {
        if (mWeightScale != null) {
            mWeightScale.removeCallback(this);
            // A search that never connected discards the shared action; a connected one only stops
            // scanning so the link stays usable.
            if (!isConnected) {
                App.getInstance().clearCICScaleAction();
            } else {
                mWeightScale.stopLeScan();
            }
        }
    }

}
