/*
 * Implements one BodyMission. showMissionDialog saves the ClockActivity and shows the shared
 * mission dialog for this instance. Its click handler submits rewardStatus and reward through
 * setUserHealthState via the activity's http helper. On success it refreshes the activity through
 * its callback, then either opens the mission-finish dialog or shows a success toast.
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
 *  常感口干
 */
public class BodyDry implements BodyMission {

    /**
     * Assigned in showMissionDialog and reused by click and its callback, so showMissionDialog has
     * to be called first.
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

        // The two trailing true flags are handed to http as they stand; their effect lives in
        // ClockActivity.
        mContext.http(call, new NetBaseCallBack() {
            @Override
            public void onNetSuccess(Observable call, Object data)
                    throws Exception {
                BaseMapBean<BodyMissionResult> result = (BaseMapBean<BodyMissionResult>) data;
                mContext.getRefreshCallback().onNetSuccess(call, result);
                // Only the exact strings "0" for has_clock and "1" for is_done select the finish
                // dialog; null or other values choose the toast.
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

        // Called right after the request is handed off, not after the response.
        dialog.dismiss();
    }

    @Override
    public String getDescription() {
        return "常感口干";
    }

    @Override
    public int getBitmapResource() {
        return R.mipmap.icon_a41_cgkg;
    }

    @Override
    public int getBackground() {
        return R.mipmap.bg_a41_cgkg;
    }

}
