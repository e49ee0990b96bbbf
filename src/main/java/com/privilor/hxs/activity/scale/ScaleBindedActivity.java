/*
 * Confirmation page for a bound body fat scale, now deprecated. Callers build the launch intent
 * with one of the getIntent overloads, and initView reads the scale bean back and shows its name.
 * xClick either moves on to the weighing page or, after a confirm dialog, sends an unbind request.
 * On a successful reply, onNetSuccess clears the scale from the cached user info, broadcasts the
 * binding change and closes the page.
 */
package com.privilor.hxs.activity.scale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.AccountApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.bean.WeightScaleTagBean;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

/**
 * 绑定成功页
 */
@Deprecated
public class ScaleBindedActivity extends BaseToolBarActivity implements NetBaseCallBack {


    @BindView(R.id.tvWeightScaleName)
    TextView tvWeightScaleName;
    private WeightScaleTagBean bean;
    private boolean isFirstBind;

    /**
     * Packs the bean under "data" and the first-bind flag under "isFirstBind"; these keys must
     * match the reads in initView.
     */
    public static Intent getIntent(Context context, WeightScaleTagBean entity, boolean isFirst) {
        Intent intent = new Intent(context, ScaleBindedActivity.class);
        intent.putExtra("data", entity);
        intent.putExtra("isFirstBind", isFirst);
        return intent;
    }

    /**
     * Builds a bean from loose strings: stateStr becomes descName, which is the text the page
     * displays, and scaleName is stored alongside it.
     */
    public static Intent getIntent(Context context, String scaleName, String stateStr, boolean isFirst) {
        WeightScaleTagBean entity = new WeightScaleTagBean();
        entity.descName = stateStr;
        entity.scaleName = scaleName;
        return getIntent(context, entity, isFirst);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("已绑定体脂秤");

        // 统计
        EventTracker.getInstance().event("150405").submit();

        // Returning right after finish keeps a missing bean from reaching the setText below.
        bean = (WeightScaleTagBean) getIntent().getSerializableExtra("data");
        if (bean == null) {
            finish();
            return;
        }
        // Defaults to true when the extra is absent.
        isFirstBind = getIntent().getBooleanExtra("isFirstBind", true);
        tvWeightScaleName.setText(String.format("%s 已绑定", bean.descName));
    }

    @OnClick({R.id.btn_binding_unbind, R.id.btn_binding_go})
    void xClick(View view) {
        switch (view.getId()) {
            case R.id.btn_binding_go:

                // Finishing after navigation drops this page from the back stack.
                ActivityNavigator.getInstance().openToWeight(getActivity());
                finish();

                break;
            case R.id.btn_binding_unbind:

                showMsgDialog("确定", "取消", "确认解绑?", new AnMsgDialog.MsgListener() {
                    @Override
                    public void onOk(View view) {
                        AccountApi api = ApiClient.createFifth(getActivity()).create(AccountApi.class);
                        // The unbind request reuses the bind call with "-1" for both arguments.
                        // The activity itself is the callback, so the reply lands in onNetSuccess
                        // or onNetError.
                        io.reactivex.Observable<BaseMapBean<UserInfoEntity>> call = api.bindWeightScale("-1", "-1");
                        http(call,ScaleBindedActivity.this, true, true);
                    }

                    @Override
                    public void onCancel(View view) {

                    }
                });

                break;
            default:
                break;
        }
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable call, Object res) {
        // 解绑
        UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        // A missing cached user is replaced by an empty one, so the scale fields can still be
        // cleared and saved.
        if (userInfo == null) {
            userInfo = new UserInfoEntity();
        }
        userInfo.scale_name = "";
        userInfo.scale_descr = "";
        UserSession.getInstance().saveUserInfoAsync(userInfo);
        
        // Screens listening for WEIGHT_SCALE_BINGING_CHANGE receive an empty device name and
        // description, matching the cleared session.
        Bundle args = new Bundle();
        args.putString("deviceName", "");
        args.putString("deviceDescr", "");
        postDataUpdate("WEIGHT_SCALE_BINGING_CHANGE", args);
        finish();
    }

    @Override
    public void onNetError(io.reactivex.Observable call, Throwable ex) {

    }
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_scalebindedsuccess;
    }
}
