/*
 * Implements one BodyMission. showMissionDialog keeps a reference to the ClockActivity and shows
 * the shared mission dialog for this task. click uses that reference to send rewardStatus and
 * reward through setUserHealthState. On success the reply refreshes the activity through its
 * callback and then picks a finish dialog or a success toast.
 */
package com.privilor.hxs.bean.body.impl;

import android.app.Dialog;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.ClockActivity;
import com.privilor.hxs.api.BounsApi;
import com.privilor.hxs.bean.BaseMapBean;
import com.privilor.hxs.bean.body.BodyMission;
import com.privilor.hxs.bean.body.BodyMissionResult;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.DialogHelper;
import com.privilor.hxs.util.ToastUtils;

import io.reactivex.Observable;

/***
 * 经期情况
 */
public class BodyMenstruation implements BodyMission {

    /**
     * Set by showMissionDialog; click relies on it being set, so the two must be called in that
     * order.
     */
    private ClockActivity mContext;

    /***
     * 是否完成
     */
    public boolean isComplete;

    @Override
    public boolean isFinish() {
        return isComplete;
    }

    @Override
    public void showMissionDialog(final ClockActivity aty) {
        mContext = aty;
        DialogHelper.getInstance().showBodyMissionDialog(mContext, this).show();
    }

    @Override
    public void click(final Dialog dialog, final BodyMission mission, int rewardStatus, int reward) {
        Observable<BaseMapBean<BodyMissionResult>> call = ApiClient.createSeventh(mContext).createService(BounsApi.class).setUserHealthState(rewardStatus, reward);

        mContext.http(call, new NetBaseCallBack() {
            @Override
            public void onNetSuccess(Observable call, Object data)
                    throws Exception {
                BaseMapBean<BodyMissionResult> result = (BaseMapBean<BodyMissionResult>) data;
                // Refresh happens before either user-facing branch, on every successful reply.
                mContext.getRefreshCallback().onNetSuccess(call, result);
                // The finish dialog needs has_clock exactly "0" and is_done exactly "1"; any other
                // reply, including missing fields, shows the toast.
                if ("0".equals(result.data.getHas_clock()) && "1".equals(result.data.getIs_done())) {
                    DialogHelper.getInstance().showMissionFinishDialog(mContext, mission, result.data.getClocked_day(), result.data.getReward_bean()).show();
                } else {
                    ToastUtils.showAppToastIfNotEmpty("修改成功");
                }
            }

            @Override
            public void onNetError(Observable call, Throwable throwable) {
            }
        }, true, true);

        // Dismisses at once after starting the call, so the dialog closes even if onNetSuccess
        // never runs.
        dialog.dismiss();
    }

    @Override
    public String getDescription() {
        return "经期情况";
    }

    @Override
    public int getBitmapResource() {
        return R.mipmap.icon_a41_jqqk;
    }

    @Override
    public int getBackground() {
        return R.mipmap.bg_a41_jqqk;
    }

}
