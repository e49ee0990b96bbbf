/*
 * Device list entry for the band stored with generation "2". It follows the generation-1 flow of
 * one-band check, Bluetooth request, then search with generation "2", but sends no tracking event.
 */
package com.privilor.hxs.activity.hardware.scale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.bong.BongIntroductionActivity;
import com.privilor.hxs.activity.hardware.Hardware;
import com.privilor.hxs.activity.hardware.WeightScaleHelper;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class BongGen2Hardware implements Hardware{
    /**
     * Masked id of this entry's pending Bluetooth request; it is reset to -1 when its result comes
     * back.
     */
    private int pendingRequestCode;

    @Override
    public String getName() {
        return "bong 5智能手环";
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
        return "已绑定";
    }

    @Override
    public int getImageResource() {
        return R.mipmap.img_bong5;
    }

    @Override
    public void dealOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (pendingRequestCode != -1 && pendingRequestCode == requestCode) {
            // Cleared before the result code is read, so a refused request doesn't leave the entry
            // waiting to match a later result.
            pendingRequestCode = -1;
            if (resultCode == Activity.RESULT_OK) {
                ActivityNavigator.getInstance().openBongSearch(context,"2");
            }
        }
    }

    @Override
    public void dealClick(Activity activity, View view) {
        ColorLinearRoundTexView clickView = (ColorLinearRoundTexView) view;
        int style = clickView.getClrsStyle();
        // Style 1 shows the introduction and skips the band check; any other style binds. The cast
        // fails for a view that isn't a ColorLinearRoundTexView.
        if (style == 1) {
            activity.startActivity(BongIntroductionActivity.getIntent(activity, "2"));
        } else {
            // checkBandBound blocks on any stored band MAC, so a bound generation-1 band also
            // stops this one.
            if (WeightScaleHelper.checkBandBound(((BaseActivity) activity))) {
                return;
            }
            if (!BluetoothUtil.isBluetoothEnabled(activity)) {
                // Set only for a Bluetooth request, and answered once, since every band and scale
                // entry sees the result and their buttons share one id.
                pendingRequestCode = view.getId();
                pendingRequestCode = pendingRequestCode & 0xff;
                WeightScaleHelper.requestBluetoothEnabled(activity, pendingRequestCode);
            } else {
                ActivityNavigator.getInstance().openBongSearch(activity, "2");
            }
        }
    }

    @Override
    public void dealClickLogo(Activity activity, View view) {
        activity.startActivity(BongIntroductionActivity.getIntent(activity, "2"));
    }

    @Override
    public boolean isBind(UserInfoEntity userInfoEntity) {
        if (userInfoEntity != null && userInfoEntity.bongConfig != null) {
            // A stored band of another generation reads as not bound here.
            if ("2".equals(userInfoEntity.bongConfig.generation)) {
                return !TextUtils.isEmpty(userInfoEntity.bongConfig.mac);
            }
        }
        return false;
    }
}
