/*
 * Device list entry for the treadmill, bound when the user's treadmill_name is non-empty. An
 * unbound tap opens the QR scan once Bluetooth is ready, and a bound tap opens the run entrance.
 * This entry never waits for an activity result.
 */
package com.privilor.hxs.activity.hardware.scale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.hardware.Hardware;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.runmachine.RunEntranceActivity;
import com.privilor.runmachine.ScanRunMachineQRCodeActivity;
import com.privilor.runmachine.TreadmillIntroduceActivity;

public class TreadmillHardware implements Hardware{
    @Override
    public String getName() {
        return "智能跑步机";
    }

    @Override
    public String getSubName() {
        return null;
    }

    @Override
    public String getNotBindText() {
        return "去绑定";
    }

    @Override
    public String getBindText() {
        return "去跑步";
    }

    @Override
    public int getImageResource() {
        return R.mipmap.img_running_machine;
    }

    /**
     * No result is handled, because both tap paths start their screens directly.
     */
    @Override
    public void dealOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {


    }

    @Override
    public void dealClick(Activity activity, View view) {
        // Reads treadmill_name from UserSession's user info, the same field isBind tests on its
        // argument.
        String treadMachineName = UserSession.getInstance().getUserInfo().treadmill_name;
        if (TextUtils.isEmpty(treadMachineName)) {
            if (BluetoothUtil.checkBluetoothReady(activity)) {
                ScanRunMachineQRCodeActivity.Companion.start(activity);
            }
        } else {
            activity.startActivity(new Intent(activity, RunEntranceActivity.class));
        }
    }

    @Override
    public void dealClickLogo(Activity activity, View view) {
        // The introduction also waits for checkBluetoothReady, unlike the other entries' logo
        // taps, which open theirs directly.
        if(BluetoothUtil.checkBluetoothReady(activity)) {
            activity.startActivity(new Intent(activity, TreadmillIntroduceActivity.class));
        }
    }

    @Override
    public boolean isBind(UserInfoEntity userInfoEntity) {
        return userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.treadmill_name);
    }
}
