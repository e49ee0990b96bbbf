/*
 * Shows whether the logged-in user has an aerobic machine bound and routes its buttons to binding,
 * exercising, buying or unbinding. The bound state comes from whether the session user's
 * shake_name is non-empty; it is read in initView and again on each CIC_SCALE_BINGING_CHANGE
 * event. Scan results that reach onScanDevice are matched against shake_name, so the bound machine
 * is connected when it is seen while not already connecting or connected. Unbinding sends a server
 * call; on success the stored binding is cleared, the change is broadcast and the screen closes.
 */
package com.privilor.hxs.activity.cic;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torvavio.ble.QNBleDevice;
import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseWeightScaleActivity;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.fragment.cic.CICSearchFragment;
import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

import io.reactivex.Observable;

public class CicIntroductionActivity extends BaseWeightScaleActivity implements NetBaseCallBack {
    @BindView(R.id.btn_bind)
    TextView btnBind;
    @BindView(R.id.btn_buy)
    TextView btnBuy;
    @BindView(R.id.tv_unbind)
    TextView tv_unbind;
    /**
     * Holds the value from the last setBindStat call and decides whether btn_bind opens the
     * schedule or the search fragment.
     */
    private boolean isBinded;    //是否绑定了有氧运动机

    @OnClick({R.id.btn_bind, R.id.btn_buy, R.id.tv_unbind})
    void xClick(View v) {
        int vId = v.getId();
        if (vId == R.id.btn_bind) {//去绑定
            EventTracker.getInstance().setEventId("260413").send();
            // If Bluetooth is not ready, nothing more happens on this tap. onActivityResult
            // replays this click for request 154 with RESULT_OK, which runs the check again.
            if (BluetoothUtil.checkBluetoothReady(this)) {
                if (isBinded) {//已经绑定
                    ActivityNavigator.getInstance().openSchedule(getActivity());
                } else {//未绑定
                    startActivity(FragmentInnerActivity.getIntent(CicIntroductionActivity.this, "绑定有氧运动机", CICSearchFragment.class));
                }
            }


        } else if (vId == R.id.btn_buy) {  //去购买
            EventTracker.getInstance().setEventId("260414").send();
            TbsWebViewActivity.startDrWebView(getActivity(), WebUrls.aerobicUrl);
        } else if (vId == R.id.tv_unbind) {  //解除绑定
            showMsgDialog("确定", "取消", "确认解绑?", new AnMsgDialog.MsgListener() {

                @Override
                public void onOk(View anView) {
                    // Sends "-1" for both values. The local binding is cleared only in
                    // onNetSuccess, and onNetError is empty, so a failed request leaves the screen
                    // unchanged.
                    Observable<BaseMapBean<UserInfoEntity>> observable = ApiClient.createFifth(CicIntroductionActivity.this.getActivity())
                            .createService(AccountApi.class)
                            .bindCICScale("-1", "-1");
                    http(observable, CicIntroductionActivity.this, true, true);
                }

                @Override
                public void onCancel(View anView) {

                }
            });
        }

    }


    @Override
    public void onScanDevice(int changeID, Object data) {
        super.onScanDevice(changeID, data);
        // Only change id 3 is handled here; other ids stop after the parent's handling.
        if (changeID == 3) {
            WeightScaleActionInterface cicAction = App.getInstance().getCICAction();
            if (cicAction == null) {
                return;
            }
            // Scans are ignored while the action reports connect state 1 or 2, so seeing the
            // device again does not start another connect in those states.
            if (cicAction.getConnectStat() == 2 || cicAction.getConnectStat() == 1) {
                return;
            }
            UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
            if (userInfo == null) {
                return;
            }
            String deviceName = null;
            String deviceMac = null;
            if (data instanceof BluetoothDevice) {
                deviceName = ((BluetoothDevice) data).getName();
                deviceMac = ((BluetoothDevice) data).getAddress();
            } else if (data instanceof QNBleDevice) {
                deviceName = ((QNBleDevice) data).getDeviceName();
                deviceMac = ((QNBleDevice) data).getMac();
            } else if (data instanceof String) {
                deviceName = (String) data;
                deviceMac = deviceName;
            }

            // Connects only when the scanned name equals the bound shake_name; a null or empty
            // deviceName never matches.
            if (!TextUtils.isEmpty(deviceName) && TextUtils.equals(userInfo.shake_name, deviceName)) {
                cicAction.connect(deviceMac);
                cicAction.stopLeScan();
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Replays the btn_bind click, which repeats the Bluetooth check and the bound/unbound
        // routing.
        if (resultCode == Activity.RESULT_OK && requestCode == 154) {
            findViewById(R.id.btn_bind).performClick();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_cicintroduction;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("有氧运动机");
        // A logged-out user leaves at once; the return keeps setBindStat from running on a
        // finishing screen.
        if (UserSession.getInstance().isLoggedIn() == false) {
            finish();
            return;
        }

        // If the session holds no user info, the exception is caught and isBinded keeps its
        // default of false.
        try {
            isBinded = !TextUtils.isEmpty(UserSession.getInstance().getUserInfo().shake_name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setBindStat(isBinded);

    }

    /**
     * btn_buy is hidden in both states. When unbound, tv_unbind is INVISIBLE rather than GONE, so
     * it still takes up its layout space.
     */
    private void setBindStat(boolean isBind) {
        isBinded = isBind;
        if (isBind) {
            tv_unbind.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.GONE);
            btnBind.setText("去运动");
        } else {
            btnBuy.setVisibility(View.GONE);
            tv_unbind.setVisibility(View.INVISIBLE);
            btnBind.setText("去绑定");
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable t) {

    }

    @Override
    public void onNetSuccess(Observable observable, Object httpResultModel) {
        // The empty name and description in the posted bundle let other listeners reset their
        // views before this screen closes; the user info is saved asynchronously.
        App.getInstance().clearCICScaleAction();
        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        userInfo.shake_name = "";
        userInfo.shake_descr = "";
        UserSession.getInstance().saveUserInfoAsync(userInfo);
        Bundle bundle = new Bundle();
        bundle.putString("deviceName", "");
        bundle.putString("deviceDescr", "");
        postDataUpdate("CIC_SCALE_BINGING_CHANGE", bundle);
        finish();
    }

    @Override
    public void finish() {
        // Unregisters this screen from the CIC action before closing so it stops receiving its
        // callbacks; if no action exists, there is nothing to remove.
        WeightScaleActionInterface cicAction = App.getInstance().getCICAction();
        if (cicAction != null) {
            cicAction.removeCallback(this);
        }
        super.finish();
    }

    @Override
    public boolean onDataUpdate(String event, Object extra) {
        if (TextUtils.equals(event, "CIC_SCALE_BINGING_CHANGE")) {
            // Re-reads shake_name from the session instead of the event extra, so the view follows
            // whatever the session holds.
            if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().shake_name)) {
                setBindStat(false);
            } else {
                setBindStat(true);
            }
        }
        return super.onDataUpdate(event, extra);
    }

    @Override
    public void back() {
        super.back();
        EventTracker.getInstance().setEventId("260412").send();
    }
}
