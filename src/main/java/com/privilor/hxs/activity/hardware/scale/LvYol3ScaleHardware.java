/*
 * Device list entry for the scale model at weightScaleTags index 0, bound when scale_name is "LV
 * YOL 3". Taps go through WeightScaleHelper.handleScaleClick. When that launches a Bluetooth
 * request, the masked view id is kept, so an OK result carrying that code opens the bind screen
 * for index 0.
 */
package com.privilor.hxs.activity.hardware.scale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.hardware.Hardware;
import com.privilor.hxs.activity.hardware.WeightScaleHelper;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class LvYol3ScaleHardware implements Hardware{
    /**
     * Masked view id of the outstanding Bluetooth request; it is -1 after its result.
     */
    private int pendingRequestCode;

    @Override
    public String getName() {
        return "迷你智能型3";
    }

    @Override
    public String getSubName() {
        return "白色款";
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
        return R.mipmap.img_smart_scale_w3;
    }

    @Override
    public void dealOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if (pendingRequestCode != -1 && pendingRequestCode == requestCode) {
            // Cleared on any answer, so a turned-down request can't match another entry's later
            // result with the same code.
            pendingRequestCode = -1;
            if (resultCode == Activity.RESULT_OK){
                ActivityNavigator.getInstance().openBindWeightScale(context, WeightScaleHelper.weightScaleTags.get(0));
            }
        }
    }

    @Override
    public void dealClick(Activity activity, View view) {
        // Sent for every tap, blocked or not; the LV FRE 3 entry sends the same id.
        EventTracker.getInstance().setEventId("260403").send();
        int result = WeightScaleHelper.handleScaleClick(((BaseActivity) activity), view.getId(),
                WeightScaleHelper.weightScaleTags.get(0),
                (((ColorLinearRoundTexView) view).getClrsStyle()));
        // -1 means a Bluetooth request went out with the masked id, so 0x7f0a01c3 is kept as 0xc3.
        // Setting the field after the launch works because the result arrives later.
        if (result == -1) {
            pendingRequestCode = view.getId();
            pendingRequestCode = pendingRequestCode & 0xff;
        }
    }

    @Override
    public void dealClickLogo(Activity activity, View view) {
        EventTracker.getInstance().setEventId("260403").send();
        WeightScaleHelper.openScaleIntroduction(activity, WeightScaleHelper.weightScaleTags.get(0));
    }

    @Override
    public boolean isBind(UserInfoEntity userInfoEntity) {
        // Exact match against the tag's model string; a null scale_name gives false.
        return userInfoEntity != null && TextUtils.equals(userInfoEntity.scale_name, "LV YOL 3");
    }
}
