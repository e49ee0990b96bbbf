/*
 * Shown once the aerobic machine is connected: it checks that the machine's action object is in
 * connect state 2, registers for its callbacks, and obtains a body weight either from the "weight"
 * argument or from the user's last report fetched over the network. showUi turns that weight into
 * the prompt text and the visibility of the skip-weighing button. Pressing that button opens
 * CICWeightScaleFragment with the stored weight. The first device reading instead opens
 * CICScalingFragment. Every path that leaves the page first unregisters the callback through the
 * local finish.
 */
package com.privilor.hxs.fragment.cic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.App;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseWeightScaleFragment;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.BodyReportBeanData;
import com.privilor.hxs.intf.WeightScaleActionInterface;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.libbodyfat.entity.BodyFatData;

import io.reactivex.Observable;

/**
 * 有氧机已连接状态页
 *
 * @ClassName CICConnectedFragment
 */
public class CICConnectedFragment extends BaseWeightScaleFragment implements NetBaseCallBack {

    @BindView(R.id.tvGoNext)
    TextView tvGoNext;
    @BindView(R.id.btnGoNext)
    View btnGoNext;

    /**
     * Weight string taken from the arguments or from the network report and later handed to
     * CICWeightScaleFragment.getBundle; it stays null when neither source supplies one.
     */
    private String weight;
    /**
     * Makes onReceivedData navigate only once per visible period; onResume clears it again.
     */
    private boolean aleardReceive;

    public static Bundle getBundle() {
        return new Bundle();
    }

    /**
     * initView treats a missing or empty "weight" value as absent and falls back to the network
     * request.
     */
    public static Bundle getBundle(String weight) {
        Bundle bundle = new Bundle();
        bundle.putString("weight", weight);
        return bundle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cicconnected;
    }

    @Override
    public void initView() {
        WeightScaleActionInterface cicAction = App.getInstance().getCICAction();
        // Only connect state 2 lets the page continue; the addCallback registration is what routes
        // device events such as onReceivedData to this fragment.
        if (cicAction != null && cicAction.getConnectStat() == 2) {
            cicAction.addCallback(this);
        } else {
            ToastUtils.showAppToastIfNotEmpty("有氧机未连接");
            // The local finish only unregisters the device callback, and the return skips both the
            // argument check and the network request.
            finish();
            return;
        }
        Bundle bundle = getArguments();
        // A non-empty argument weight takes priority, so no report is requested in that case.
        if (bundle != null && bundle.containsKey("weight") && !TextUtils.isEmpty(bundle.getString("weight"))) {
            weight = bundle.getString("weight");
            showUi(weight);
        } else {
            // 网络请求体重数据
            http(ApiClient.createAlternate(getContext())
                            .create(SlimApi.class).getUserLastReport(UserSession.getInstance().getUserId())
                    , this, true, true);
        }
    }

    @Override
    public void onReceivedData(int deviceType, int dataType, Object extra, Object data) {
        super.onReceivedData(deviceType, dataType, extra, data);
        // Several readings can arrive in quick succession; without the flag each one would start
        // another CICScalingFragment, so only the first reading after onResume acts.
        if (aleardReceive) return;
        aleardReceive = true;
        startActivity(FragmentInnerActivity.getIntent(getContext() , "使用有氧运动机" , CICScalingFragment.class));
        finish();
    }

    @OnClick({R.id.btnGoNext})
    public void onClick(View v) {
        // The next page talks to the device over Bluetooth, so the click is refused with a toast
        // while it is off.
        if (!BluetoothUtil.isBluetoothEnabled(getContext())) {
            ToastUtils.showAppToastIfNotEmpty("请先打开蓝牙!");
            return;
        }
        // The weight field is set from the arguments or from the network report.
        startActivity(FragmentInnerActivity.getIntent(getContext() ,
                "使用有氧运动机" , CICWeightScaleFragment.class
                , CICWeightScaleFragment.getBundle(weight)));
        // Unregisters from the device before leaving, so this page no longer reacts to readings.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        WeightScaleActionInterface cicAction = App.getInstance().getCICAction();
        if (cicAction != null) {
            // Registration is repeated on each resume; how duplicate adds are handled depends on
            // the action object.
            cicAction.addCallback(this);
        }
        // Reopening the page lets the next device reading navigate again.
        aleardReceive = false;
    }

    private void finish() {
        WeightScaleActionInterface cicAction = App.getInstance().getCICAction();
        if (cicAction != null) {
            cicAction.removeCallback(this);
        }
    }

    @Override
    public void onNetError(Observable disposable, Throwable throwable) {
    }

    @Override
    public void onNetSuccess(Observable disposable, Object data) {
        // The request is asynchronous and may finish after the fragment has gone, so views are
        // touched only while it is active.
        if (!ActivityNavigator.isFragmentActive(this)) {
            return;
        }
        BaseMapBean mapData = (BaseMapBean) data;
        // The payload is cast to BodyReportBeanData; a missing body or an empty weight both end in
        // showUi(""), which hides the skip button.
        if (mapData != null && mapData.data != null && !TextUtils.isEmpty(((BodyReportBeanData) mapData.data).getWeight())) {
            weight = ((BodyReportBeanData) mapData.data).getWeight();
            showUi(weight);
        } else {
            // 无体重数据
            showUi("");
        }
    }

    /**
     * 处理UI展示
     *
     * @param weight 为空表示无体重数据, 需先称重。
     */
    private void showUi(String weight) {
        // Empty means no known weight: the user must weigh first, so the button that would reuse
        // an old weight is removed. Any other value, e.g. "62.5", shows the button.
        if (TextUtils.isEmpty(weight)) {
            tvGoNext.setText("使用有氧机前需先称重");
            btnGoNext.setVisibility(View.GONE);
        } else {
            tvGoNext.setText("跳过称重，将使用你上一次的体重计算运动消耗量");
            btnGoNext.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onDataUpdate(String code, Object data) {
        // "WEIGHT_SCALE" is posted by CICScalingFragment after it saves a measurement;
        // String.valueOf turns, e.g., 62.5 into "62.5". Only the label and button follow that
        // value here, and the weight field keeps its earlier content.
        if (TextUtils.equals(code, "WEIGHT_SCALE") && data instanceof BodyFatData) {
            showUi(String.valueOf(((BodyFatData) data).getWeight()));
        }
        return super.onDataUpdate(code, data);
    }
}
