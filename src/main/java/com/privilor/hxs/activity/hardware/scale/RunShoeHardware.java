/*
 * Device list entry for the running shoes. Their bound state comes from UserSession's hardware
 * info, not from the user entity passed in. A tap on the button or logo goes to the bound page
 * when a shoe MAC is stored. Otherwise the button opens search and bind once Bluetooth is ready,
 * and the logo opens the introduction.
 */
package com.privilor.hxs.activity.hardware.scale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.hardware.Hardware;
import com.privilor.hxs.bean.DataBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.StringUtils2;
import com.privilor.runshoes.BLEShoeIntroduceActivity;
import com.privilor.runshoes.RunShoeSearchBindActivity;
import com.privilor.runshoes.RunShoesBoundActivity;

public class RunShoeHardware implements Hardware{
    /**
     * -1 means no request is waiting; dealOnActivityResult opens the search only for a matching
     * code other than -1.
     */
    private int bindRequestcode = -1;
    @Override
    public String getName() {
        return "智能跑步鞋";
    }

    @Override
    public String getSubName() {
        return "";
    }

    @Override
    public String getNotBindText() {
        return "去绑定";
    }

    @Override
    public String getBindText() {
        return "去看看";
    }

    @Override
    public int getImageResource() {
        return R.mipmap.icon_shoes_black;

    }

    @Override
    public void dealOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if(requestCode == bindRequestcode && requestCode != -1) {
            if (resultCode == Activity.RESULT_OK){
               context.startActivity(new Intent(context, RunShoeSearchBindActivity.class));
            }
        }
    }

    @Override
    public void dealClick(Activity activity, View view) {
        // isBind ignores its argument, so null is passed.
        if(isBind(null)) {
            activity.startActivity(new Intent(activity, RunShoesBoundActivity.class));

        } else {
            // Search opens only when BluetoothUtil.checkBluetoothReady returns true.
            if(BluetoothUtil.checkBluetoothReady(activity)) {
                activity.startActivity(new Intent(activity,RunShoeSearchBindActivity.class));
            }
        }
    }

    @Override
    public void dealClickLogo(Activity activity, View view) {
        if(isBind(null)) {
            activity.startActivity(new Intent(activity, RunShoesBoundActivity.class));

        } else {
        activity.startActivity(new Intent(activity,BLEShoeIntroduceActivity.class));
    }
    }

    @Override
    public boolean isBind(UserInfoEntity userInfoEntity) {
        // A MAC that StringUtils2.isNotBlank rejects counts as unbound, as does missing hardware
        // or shoe info.
        DataBean.Hardware hardbean = UserSession.getInstance().getHardwareInfo();

        if (hardbean != null && hardbean.getRunningShoes()!=null && StringUtils2.isNotBlank(hardbean.getRunningShoes().getShoesMac())) {
            return true;
        }
        return false;
    }
}
