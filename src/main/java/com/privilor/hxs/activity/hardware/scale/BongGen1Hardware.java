/*
 * Device list entry for the band stored with generation "1". A button tap either opens its
 * introduction or, after the one-band check, starts the band search, asking for Bluetooth first
 * when it is off. The masked view id is kept in pendingRequestCode, so dealOnActivityResult starts
 * the search only for its own request.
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
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class BongGen1Hardware implements Hardware{
    /**
     * Masked view id of the Bluetooth request this entry launched; it is set to -1 once a matching
     * result arrives.
     */
    private int pendingRequestCode;

    @Override
    public String getName() {
        return "智能手环";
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
        return R.mipmap.img_smart_bong_b;
    }

    @Override
    public void dealOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        if(pendingRequestCode != -1 && pendingRequestCode ==requestCode) {
            // Cleared on any answer, so a cancelled request can't match a later result with the
            // same code.
            pendingRequestCode = -1;
            if (resultCode == Activity.RESULT_OK) {
                ActivityNavigator.getInstance().openBongSearch(context,"1");
            }
        }
    }

    @Override
    public void dealClick(Activity activity, View view) {
        // Sent on every tap, before any check, so blocked taps are counted too.
        EventTracker.getInstance().setEventId("260407").send();
        // The view must be a ColorLinearRoundTexView, and its style picks the branch: 1 opens the
        // introduction without the band check, and any other value goes on to bind.
        ColorLinearRoundTexView clickView = (ColorLinearRoundTexView) view;
        int style = clickView.getClrsStyle();
        if (style == 1) {
            activity.startActivity(BongIntroductionActivity.getIntent(activity, "1"));
        } else {
            if (WeightScaleHelper.checkBandBound(((BaseActivity) activity))) {
                return;
            }
            if (!BluetoothUtil.isBluetoothEnabled(activity)) {
                // Masked to 8 bits so it matches the code used by requestBluetoothEnabled; set only
                // for a request, since every entry sees the result and their buttons share one id.
                pendingRequestCode = view.getId();
                pendingRequestCode = pendingRequestCode & 0xff;
                WeightScaleHelper.requestBluetoothEnabled(activity, pendingRequestCode);
            } else {
                ActivityNavigator.getInstance().openBongSearch(activity,"1");
            }
        }
    }

    @Override
    public void dealClickLogo(Activity activity, View view) {
        // Same event id as the button tap.
        EventTracker.getInstance().setEventId("260407").send();
        activity.startActivity(BongIntroductionActivity.getIntent(activity, "1"));
    }

    @Override
    public boolean isBind(UserInfoEntity userInfoEntity) {
        // Bound only when the stored band is generation "1" with a non-empty MAC; a generation-2
        // band gives false here.
        if (userInfoEntity != null && userInfoEntity.bongConfig != null) {
            if("1".equals(userInfoEntity.bongConfig.generation)) {
                return !TextUtils.isEmpty(userInfoEntity.bongConfig.mac);
            }
        }
        return false;
    }
}
