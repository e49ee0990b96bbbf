/*
 * Implements one BodyMission. showMissionDialog keeps the ClockActivity and shows the shared body
 * mission dialog built for this object. click sends the given rewardStatus and reward through
 * setUserHealthState. A successful reply reaches the activity's refresh callback, then the user
 * sees a completion dialog or a toast.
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
 *  排便次数
 */
public class BodyDefecate implements BodyMission {

    /**
     * Set only by showMissionDialog, and click dereferences it, so click must run after
     * showMissionDialog.
     */
    private ClockActivity mContext;
    /**
     * Public, so code outside this class can set it; isFinish only reads it back.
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
                mContext.getRefreshCallback().onNetSuccess(call, result);
                // Both codes are compared as strings. has_clock "0" with is_done "1" opens the
                // finish dialog with clocked_day and reward_bean; any other pair, or a null value,
                // shows the toast instead.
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

        // Runs as soon as http returns rather than inside the callback, so the dialog closes
        // whatever the request does.
        dialog.dismiss();
    }

    @Override
    public String getDescription() {
        return "排便次数";
    }

    @Override
    public int getBitmapResource() {
        return R.mipmap.icon_a41_pb;
    }

    @Override
    public int getBackground() {
        return R.mipmap.bg_a41_pb;
    }

}
