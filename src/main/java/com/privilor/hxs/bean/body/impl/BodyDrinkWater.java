/*
 * Implements one BodyMission whose label, icon and background come from its last three getters.
 * showMissionDialog records the activity and opens the shared mission dialog for this object.
 * click posts rewardStatus and reward to setUserHealthState, hands the reply to the activity's
 * refresh callback, then shows a finish dialog or a toast.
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
 * 饮水量
 */
public class BodyDrinkWater implements BodyMission {

    /**
     * Filled in by showMissionDialog; it must be non-null before click builds the ApiClient with
     * it.
     */
    private ClockActivity mContext;
    public int preWater = -1;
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
        // The reward arguments are passed through unchanged; this class adds no mission-specific
        // data to the request.
        Observable<BaseMapBean<BodyMissionResult>> call = ApiClient.createSeventh(mContext).createService(BounsApi.class).setUserHealthState(rewardStatus, reward);

        mContext.http(call, new NetBaseCallBack() {
            @Override
            public void onNetSuccess(Observable call, Object data)
                    throws Exception {
                BaseMapBean<BodyMissionResult> result = (BaseMapBean<BodyMissionResult>) data;
                // The refresh callback gets every successful reply first, before the
                // dialog-or-toast branch below.
                mContext.getRefreshCallback().onNetSuccess(call, result);
                // Example: has_clock "0" and is_done "1" shows the finish dialog; has_clock "1"
                // with any is_done shows the success toast.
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

        // Dismissal does not wait for onNetSuccess, so the mission dialog is gone even if the
        // reply never arrives.
        dialog.dismiss();
    }

    @Override
    public String getDescription() {
        return "饮水量";
    }

    @Override
    public int getBitmapResource() {
        return R.mipmap.icon_a41_ysl;
    }

    @Override
    public int getBackground() {
        return R.mipmap.bg_a41_ysl;
    }

}
