/*
 * Lets the user turn five push-notification categories on or off and saves them to the server when
 * the toolbar back action is used. Switch states start from a PushSwitchBean cached in the user
 * session, and every switch starts on when no bean is cached. back() builds a new bean from the
 * switches and posts it as JSON. Only on success is that bean stored in the session and the screen
 * closed; on error a dialog asks whether to leave without saving. pushSwitchBean is shared between
 * back() and onNetSuccess, so the bean cached on success is the one that was sent.
 */
package com.privilor.hxs.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.google.gson.Gson;
import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.BaseApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.PushSwitchBean;
import com.privilor.hxs.conf.SharePreferenceKey;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.CheckableImageView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;

public class PushSettingActivity extends BaseToolBarActivity implements NetBaseCallBack {
    @BindView(R.id.checkKgSays)
    CheckableImageView checkKgSays;
    @BindView(R.id.checkComment)
    CheckableImageView checkComment;
    @BindView(R.id.checkLike)
    CheckableImageView checkLike;
    @BindView(R.id.checkFollow)
    CheckableImageView checkFollow;
    @BindView(R.id.checkShare)
    CheckableImageView checkShare;
    private PushSwitchBean pushSwitchBean;

    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("每日提醒");

        // The cast expects a PushSwitchBean under this key; a null result means nothing has been
        // saved yet, and every switch then starts on.
        pushSwitchBean = (PushSwitchBean) UserSession.getInstance().get(SharePreferenceKey.PUSH_SWITCH);

        //默认都打开
        checkKgSays.setChecked(pushSwitchBean == null ? true : ValidationUtils.isTrueString(pushSwitchBean.weigh));
        checkComment.setChecked(pushSwitchBean == null ? true : ValidationUtils.isTrueString(pushSwitchBean.comment));
        // The like switch reads the commend field and the first switch reads weigh; back() writes
        // these same fields, so the two mappings have to stay in step.
        checkLike.setChecked(pushSwitchBean == null ? true : ValidationUtils.isTrueString(pushSwitchBean.commend));
        checkFollow.setChecked(pushSwitchBean == null ? true : ValidationUtils.isTrueString(pushSwitchBean.follow));
        checkShare.setChecked(pushSwitchBean == null ? true : ValidationUtils.isTrueString(pushSwitchBean.share));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pushsetting;
    }

    @Override
    public void back() {
        // Five tracking events are reported on each back action, four before the request and one
        // after it is started, whatever its outcome.
        EventTracker.getInstance().event("260140").report();
        EventTracker.getInstance().event("260141").report();
        EventTracker.getInstance().event("260142").report();
        EventTracker.getInstance().event("260143").report();
        // A new bean leaves the object already in the session untouched, so a failed save does not
        // alter the cached settings.
        pushSwitchBean = new PushSwitchBean();
        // 0：关闭 1：开启
        pushSwitchBean.weigh = checkKgSays.isChecked() ? "1" : "0";
        pushSwitchBean.share = checkShare.isChecked() ? "1" : "0";
        pushSwitchBean.comment = checkComment.isChecked() ? "1" : "0";
        pushSwitchBean.commend = checkLike.isChecked() ? "1" : "0";
        pushSwitchBean.follow = checkFollow.isChecked() ? "1" : "0";
        String json = new Gson().toJson(pushSwitchBean);
        // back() never closes the screen itself; leaving happens in onNetSuccess, or in the dialog
        // shown by onNetError.
        http(ApiClient.createSeventh(getActivity()).createService(BaseApi.class).setAllPushSwitch(json), this, true, true);
        EventTracker.getInstance().event("260139").report();
    }

    private void tipAndExit() {
        showMsgDialog("确认", "取消", "保存设置失败，确认继续退出？", new AnMsgDialog.MsgListener() {
            @Override
            public void onOk(View v) {

                // Only confirming leaves without saving; cancelling keeps the screen open with the
                // switches as they are, and another back action retries the save.
                finish();
            }

            @Override
            public void onCancel(View v) {

            }
        });
    }

    @Override
    public void onNetSuccess(io.reactivex.Observable observable, Object data) {
        // Caches the bean that back() sent, so the next visit starts from the settings the server
        // accepted.
        UserSession.getInstance().putAsync(SharePreferenceKey.PUSH_SWITCH, pushSwitchBean);
        finish();
    }

    @Override
    public void onNetError(io.reactivex.Observable observable, Throwable e) {
        tipAndExit();
    }

}
