/*
 * Introduction page for the smart body fat scale, whose two buttons change meaning with the
 * binding state. The bean arrives in the "data" extra; initView derives isBinded from it, and
 * setBindStat relabels the buttons. xClick then routes each tap by that flag through login,
 * Bluetooth and body-info checks to weighing, a web page, binding or an unbind request. A
 * successful unbind reply resets the state locally and in the cached user info. onDataUpdate keeps
 * the labels in step with binding changes posted elsewhere.
 */
package com.privilor.hxs.activity.scale;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.TbsWebViewActivity;
import com.privilor.hxs.activity.hardware.WeightScaleHelper;
import com.privilor.hxs.activity.userinfo.UserInfoActivity;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.bean.WeightScaleTagBean;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.ActivityUtils;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

/**
 * 智能体脂秤介绍
 */
public class ScaleIntroductionActivity extends BaseToolBarActivity implements NetBaseCallBack {

    /**
     * 是否第一次绑定
     */
    private boolean isFirstBind = true;

    @BindView(R.id.btnBind)
    TextView btnBind;

    @BindView(R.id.btnBuyOrScalage)
    ColorLinearRoundTexView btnBuyOrScalage;

    private WeightScaleTagBean mBean;
    /**
     * Current binding state, written together with the button labels by setBindStat; xClick reads
     * it to pick a branch.
     */
    private boolean isBinded;

    public static Intent getIntent(Context context, WeightScaleTagBean bean) {
        Intent intent = new Intent(context, ScaleIntroductionActivity.class);
        intent.putExtra("data", bean);
        return intent;
    }

    @OnClick({R.id.aitv_courses, R.id.btnBind, R.id.btnBuyOrScalage})
    void xClick(View view) {
        switch (view.getId()) {
            case R.id.aitv_courses:
                ActivityNavigator.getInstance().openScaleCourses(view.getContext());
                break;
            // When bound, this button leads to weighing after checks in this order: login,
            // Bluetooth, the bean, then body info. When unbound, it opens the web page at
            // WebUrls.bodyCardioUrl.
            case R.id.btnBuyOrScalage:
                if (isBinded) {
                    // 未登录拦截
                    if (!SystemUtils.ensureLoggedIn(getActivity())) {
                        return;
                    }

                    if (BluetoothUtil.isBluetoothEnabled(ScaleIntroductionActivity.this)) {
                        if (mBean == null) {
                            return;
                        }
                        // Weighing proceeds only when isBodyInfoInvalid returns false; otherwise a
                        // dialog offers to open the user info page.
                        if (!WeightScaleHelper.isBodyInfoInvalid()) {
                            // 跳转到称重页面
                            ActivityNavigator.getInstance().openToWeight(getActivity());

                        } else {
                            showUpdateUserInfoDialog();
                        }

                    } else { // 蓝牙关闭，请求打开
                        // With Bluetooth off, the system enable-Bluetooth prompt is launched
                        // directly here, whereas the bind branch goes through
                        // BluetoothUtil.requestEnableBluetooth.
                        startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
                        EventTracker.getInstance().event("230002").submit();
                    }
                } else {
                    EventTracker.getInstance().event("260406").submit();
                    TbsWebViewActivity.startDrWebView(getActivity(), WebUrls.bodyCardioUrl);
                }
                break;
            // The unbound path checks, in order, for another scale already bound, Bluetooth, the
            // bean, login and body info. Only a tap that passes all of them reaches the binding
            // page.
            case R.id.btnBind:
                EventTracker.getInstance().event("260405").submit();

                if (isBinded) {
                    showMsgDialog("确定", "取消", "确认解绑?", new AnMsgDialog.MsgListener() {

                        @Override
                        public void onOk(View view) {
                            AccountApi api = ApiClient.createFifth(getActivity()).create(AccountApi.class);
                            // Same unbind request as the confirmation page: the bind call with
                            // "-1" for both values, answered through this activity's onNetSuccess
                            // or onNetError.
                            io.reactivex.Observable<BaseMapBean<UserInfoEntity>> call = api.bindWeightScale("-1", "-1");
                            http(call, ScaleIntroductionActivity.this, true, true);
                        }

                        @Override
                        public void onCancel(View view) {

                        }
                    });
                } else {

                    // Only one scale may be bound at a time, so a different connected scale blocks
                    // binding with a notice.
                    if (SystemUtils.hasOtherConnectedScale(mBean)) {
                        showOkDialog("确认", "只能绑定一款体脂秤，更换型号需先解绑。", null);
                        return;
                    }

                    // 蓝牙打开
                    if (BluetoothUtil.isBluetoothEnabled(ScaleIntroductionActivity.this)) {
                        if (mBean == null) {
                            return;
                        }

                        // 未登录拦截
                        if (!SystemUtils.ensureLoggedIn(getActivity())) {
                            return;
                        }

                        if (!WeightScaleHelper.isBodyInfoInvalid()) {
                            // 跳转到绑定页面
                            ActivityNavigator.getInstance().openBindWeightScale(ScaleIntroductionActivity.this, mBean);

                        } else {
                            showUpdateUserInfoDialog();
                        }

                    }else {
                        BluetoothUtil.requestEnableBluetooth(getActivity());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks the user to update their profile and opens UserInfoActivity on confirm; cancel does
     * nothing.
     */
    private void showUpdateUserInfoDialog() {
        showMsgDialog("确定", "取消",
                getActivity().getResources().getString(R.string.str_update_userinfo_hint),
                new AnMsgDialog.MsgListener() {
                    @Override
                    public void onOk(View view) {
                        startActivity(UserInfoActivity.getNewIntent(getActivity(), false));
                    }

                    @Override
                    public void onCancel(View view) {
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("智能体脂秤");

        // 统计
        EventTracker.getInstance().event("150403").submit();

        mBean = (WeightScaleTagBean) getIntent().getSerializableExtra("data");
        if (mBean == null) {
            finish();
        }

        // The binding state is derived from the passed bean rather than taken from an extra.
        isBinded = SystemUtils.isBoundScale(mBean);
        setBindStat(isBinded);
    }

    /**
     * Keeps the flag and both button labels in step: bound shows weigh and unbind, unbound shows
     * buy and bind.
     */
    private void setBindStat(boolean isBinded) {
        this.isBinded = isBinded;

        if (isBinded) {
            btnBuyOrScalage.setText("去称重");
            btnBind.setText("去解绑");
        } else {
            btnBuyOrScalage.setText("去购买");
            btnBind.setText("去绑定");
        }
    }

    @Override
    public boolean onDataUpdate(String type, Object args) {
        if (TextUtils.equals(type, "WEIGHT_SCALE_BINGING_CHANGE")) {
            // 绑定状态改变
            if (TextUtils.isEmpty(UserSession.getInstance().getUserInfo().scale_name)) {
                setBindStat(false);
            } else {
                setBindStat(true);
            }
        } else if (TextUtils.equals(type, "CLOSE_SCALE_PAGE")
                && ActivityUtils.isActivityOnTop(getActivity())) {
            finish();
        }
        return super.onDataUpdate(type, args);
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable call, Object res) {
        // 解绑
        isBinded = false;
        setBindStat(isBinded);

        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = new UserInfoEntity();
        }
        userInfo.scale_name = "";
        userInfo.scale_descr = "";
        // The cleared fields are saved in the background. The broadcast below carries an empty
        // device name and description so listening screens see the unbind.
        UserSession.getInstance().saveUserInfoAsync(userInfo);

        Bundle args = new Bundle();
        args.putString("deviceName", "");
        args.putString("deviceDescr", "");
        postDataUpdate("WEIGHT_SCALE_BINGING_CHANGE", args);
    }

    @Override
    public void onNetError(io.reactivex.Observable call, Throwable ex) {

    }

    @Override
    public void back() {
        super.back();
        // The exit event is logged after the superclass handles back navigation.
        EventTracker.getInstance().event("260404").submit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scaleintroduction;
    }
}
