/*
 * Shows the wristband alert settings screen, with on/off switches for call, SMS, WeChat and QQ
 * alerts plus a row that opens the do-not-disturb screen. initView reads the session's BongConfig
 * and paints each switch, and onResume refreshes the do-not-disturb label. A tap computes the
 * flipped value and sends a save request for just that key. Only when that request succeeds does
 * onNetSuccess flip bongConfig, repaint the icon and save the session copy. bongConfig is shared
 * by all of these steps and is the single source the flip is computed from.
 */
package com.privilor.hxs.activity.bong;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ActivityNavigator;
import com.privilor.hxs.util.DialogHelper;
import com.privilor.hxs.util.SystemUtils;
import com.ta.utdid2.android.utils.StringUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * des:手环提醒设置
 */
public class BongToastActivity extends BaseToolBarActivity implements NetBaseCallBack {

    @BindView(R.id.toast_iv_call)
    ImageView toast_iv_call;
    @BindView(R.id.toast_iv_sms)
    ImageView toast_iv_sms;
    @BindView(R.id.toast_iv_wx)
    ImageView toast_iv_wx;
    @BindView(R.id.toast_iv_qq)
    ImageView toast_iv_qq;
    @BindView(R.id.tvToastTime)
    TextView toast_isopen;

    /**
     * One field per switch holds the latest save request for that switch, so onNetSuccess can tell
     * which switch a response belongs to by comparing references.
     */
    private Observable qqAlertObser;
    private Observable wxAlertObser;
    private Observable smsAlertObser;
    private Observable callAlertObser;
    /**
     * The settings this screen reads and updates. It must be non-null before any click handler or
     * setter runs, since they call its getters without checking.
     */
    BongConfig bongConfig;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bongtoast;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("手环提醒");
        SystemUtils.promptNotificationAccess(this);
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if(userInfoEntity!=null){
            bongConfig = userInfoEntity.bongConfig;
        }
        // With no user or no bongConfig there is nothing to show, so the screen closes at once and
        // the setters below never run.
        if(bongConfig==null){
            finish();
            return;
        }
        // Each setter repaints its icon and writes the value back into both bongConfig and the
        // session copy, so opening the screen also triggers one async session save per switch.
        setWxImg(bongConfig.getWechat_alert());
        setQQImg(bongConfig.getQq_alert());
        setCallImg(bongConfig.getCall_alert());
        setSmsImg(bongConfig.getMsg_alert());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so the do-not-disturb label reflects changes made while another
        // screen was in front.
        bongConfig = UserSession.getInstance().getUserInfo().bongConfig;
        if(bongConfig==null){
            return;
        }
        // Only the exact value "1" counts as enabled. For example, with start "22:00" and end
        // "07:00" the label reads "22:00-07:00"; any other value shows the not-enabled text.
        if(!StringUtils.isEmpty(bongConfig.getNot_alert())&&"1".equals(bongConfig.getNot_alert())){
            toast_isopen.setText(bongConfig.getNot_alert_start()+"-"+bongConfig.getNot_alert_end());
            SystemUtils.promptNotificationAccess(this);
        }else{
            toast_isopen.setText("未开启");
        }

    }

    /**
     * All four switches and the do-not-disturb row arrive here. The switches only send a request;
     * their icons change later in onNetSuccess, not here.
     */
    @OnClick({R.id.toast_iv_call, R.id.toast_iv_sms, R.id.toast_iv_wx, R.id.toast_iv_qq, R.id.toast_linear_dnd})
    void onClick(View view) {
        Map<String, String> params = new HashMap<>();
        switch (view.getId()) {
            case R.id.toast_iv_sms:
                // The flip is computed from bongConfig, which is left unchanged until the server
                // confirms. If msg_alert is "0", "1" is sent; any other value, including null,
                // sends "0".
                mCurrrentStatus = TextUtils.equals(bongConfig.getMsg_alert(), "0") ? "1" : "0";
                params.put("msg_alert", mCurrrentStatus);
                smsAlertObser = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
                http(smsAlertObser, this, true, true);
                if(mCurrrentStatus.equals("1")){
                    SystemUtils.promptNotificationAccess(this);
                }
                break;
            case R.id.toast_iv_call:
                mCurrrentStatus = TextUtils.equals(bongConfig.getCall_alert(), "0") ? "1" : "0";
                params.put("call_alert", mCurrrentStatus);
                callAlertObser = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
                http(callAlertObser, this, true, true);
                if(mCurrrentStatus.equals("1")){
                    SystemUtils.promptNotificationAccess(this);
                    // Turning call alerts on also needs the outgoing-call permission. Request code
                    // 101 must match the case in onRequestPermissionsResult.
                    int  permission = ContextCompat.checkSelfPermission(getActivity(), "android.permission.PROCESS_OUTGOING_CALLS");
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.PROCESS_OUTGOING_CALLS"},101);
                    }
                }

                break;
            case R.id.toast_iv_qq:
                mCurrrentStatus = TextUtils.equals(bongConfig.getQq_alert(), "0") ? "1" : "0";
                params.put("qq_alert", mCurrrentStatus);
                qqAlertObser = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
                http(qqAlertObser, this, true, true);
                if(mCurrrentStatus.equals("1")){
                    SystemUtils.promptNotificationAccess(this);
                }
                break;
            case R.id.toast_iv_wx:
                mCurrrentStatus = TextUtils.equals(bongConfig.getWechat_alert(), "0") ? "1" : "0";
                params.put("wechat_alert", mCurrrentStatus);
                wxAlertObser = ApiClient.createAlternate(getActivity()).create(SlimApi.class).saveBongConfig(params);
                http(wxAlertObser, this, true, true);
                if(mCurrrentStatus.equals("1")){
                    SystemUtils.promptNotificationAccess(this);
                }
                break;
            case R.id.toast_linear_dnd:
                startActivity(new Intent(this, BongDndActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Holds the value sent by the most recent toggle. onNetSuccess recomputes each switch's sent
     * value from bongConfig instead.
     */
    private String mCurrrentStatus;

    /**
     * Expects a non-null value: "0" shows the off icon, and anything else shows the on icon and is
     * stored as "1" in bongConfig. The view tag and the session copy get the raw argument instead.
     */
    private void setSmsImg(String msg_alert) {
        if (msg_alert.equals("0")) {
            toast_iv_sms.setImageResource(R.mipmap.remind_icon_gb);
            bongConfig.setMsg_alert("0");
        } else {
            toast_iv_sms.setImageResource(R.mipmap.remind_icon_dk);
            bongConfig.setMsg_alert("1");
        }
        toast_iv_sms.setTag(msg_alert);
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if(userInfoEntity!=null&&userInfoEntity.bongConfig!=null){
            userInfoEntity.bongConfig.msg_alert = msg_alert;
            UserSession.getInstance().saveUserInfoAsync(userInfoEntity);
        }
    }

    private void setWxImg(String wechat_alert) {
        if (wechat_alert.equals("0")) {
            toast_iv_wx.setImageResource(R.mipmap.remind_icon_gb);
            bongConfig.setWechat_alert("0");
        } else {
            toast_iv_wx.setImageResource(R.mipmap.remind_icon_dk);
            bongConfig.setWechat_alert("1");
        }
        toast_iv_wx.setTag(wechat_alert);
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if(userInfoEntity!=null&&userInfoEntity.bongConfig!=null){
            userInfoEntity.bongConfig.wechat_alert = wechat_alert;
            UserSession.getInstance().saveUserInfoAsync(userInfoEntity);
        }
    }

    private void setQQImg(String qq_alert) {
        if (qq_alert.equals("0")) {
            toast_iv_qq.setImageResource(R.mipmap.remind_icon_gb);
            bongConfig.setQq_alert("0");
        } else {
            toast_iv_qq.setImageResource(R.mipmap.remind_icon_dk);
            bongConfig.setQq_alert("1");
        }
        toast_iv_qq.setTag(qq_alert);
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if(userInfoEntity!=null&&userInfoEntity.bongConfig!=null){
            userInfoEntity.bongConfig.qq_alert = qq_alert;
            UserSession.getInstance().saveUserInfoAsync(userInfoEntity);
        }
    }

    private void setCallImg(String call_alert) {
        // Unlike the other setters, the call setter accepts null or empty and treats both as off.
        // For example, null gives the off icon and bongConfig "0", while the tag and the session
        // copy stay null.
        if (call_alert == null || TextUtils.equals("", call_alert) || call_alert.equals("0")) {
            toast_iv_call.setImageResource(R.mipmap.remind_icon_gb);
            bongConfig.setCall_alert("0");
        } else {
            toast_iv_call.setImageResource(R.mipmap.remind_icon_dk);
            bongConfig.setCall_alert("1");
        }
        toast_iv_call.setTag(call_alert);
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if(userInfoEntity!=null&&userInfoEntity.bongConfig!=null){
            userInfoEntity.bongConfig.call_alert = call_alert;
            UserSession.getInstance().saveUserInfoAsync(userInfoEntity);
        }
    }

    @Override
    public void onNetSuccess(Observable observable, Object result) {
        // Recomputes the flip from bongConfig, which still holds the pre-click value. Example: sms
        // was "0", the click sent "1", and here setSmsImg("1") runs, so the icon, bongConfig and
        // session all agree with the server.
        if (observable == callAlertObser) {
            setCallImg(TextUtils.equals(bongConfig.getCall_alert(), "0") ? "1" : "0");
        } else if (observable == smsAlertObser) {
            setSmsImg(TextUtils.equals(bongConfig.getMsg_alert(), "0") ? "1" : "0");
        } else if (observable == wxAlertObser) {
            setWxImg(TextUtils.equals(bongConfig.getWechat_alert(), "0") ? "1" : "0");
        } else if (observable == qqAlertObser) {
            setQQImg(TextUtils.equals(bongConfig.getQq_alert(), "0") ? "1" : "0");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 101:
                // An empty result array leaves the screen unchanged. A denial shows a dialog whose
                // button opens this app's system settings page.
                if(grantResults!=null&&grantResults.length>0){
                    if(grantResults[0]!=PackageManager.PERMISSION_GRANTED){
                        DialogHelper.getInstance().showConfirmDialog(this, "在设置-应用-好享瘦-权限中开启所有权限，以正常使用好享瘦！", "去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ActivityNavigator.openAppSettings(BongToastActivity.this);
                            }
                        });
                    }
                }
                break;
        }
    }

    @Override
    public void onNetError(Observable observable, Throwable error) {

    }
}
