/*
 * Device list entry for the machine bound by shake_name. A tap with style 1 opens its
 * introduction. Any other style opens the search fragment inside FragmentInnerActivity once
 * BluetoothUtil.checkBluetoothReady reports true. A later OK result whose code matches the masked
 * id of the last tap opens the same search.
 */
package com.privilor.hxs.activity.hardware.scale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.cic.CicIntroductionActivity;
import com.privilor.hxs.activity.hardware.Hardware;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.fragment.cic.CICSearchFragment;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.widget.ColorLinearRoundTexView;

public class CicHardware implements Hardware {
    private int pendingRequestCode;

    @Override
    public String getName() {
        return "有氧运动机";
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
        return R.mipmap.img_smart_cic_g;
    }

    @Override
    public void dealOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Only an OK result with the matching code opens the search; other results are ignored.
        if (pendingRequestCode != -1 &&  requestCode == pendingRequestCode) {
            if (resultCode == Activity.RESULT_OK){
                context.startActivity(FragmentInnerActivity.getIntent(context, "绑定有氧运动机", CICSearchFragment.class));
            }
        }
    }

    @Override
    public void dealClick(Activity activity, View view) {
        // Recorded on every tap, whichever branch runs; dealOnActivityResult reads it without
        // resetting it.
        pendingRequestCode = view.getId();
        pendingRequestCode = pendingRequestCode & 0xff;
        // Sent on every tap before branching; the logo tap uses the same id.
        EventTracker.getInstance().setEventId("260411").send();
        ColorLinearRoundTexView clickView  = (ColorLinearRoundTexView)view;
        int style = clickView.getClrsStyle();
        if(style ==1) {
            activity.startActivity(new Intent(activity, CicIntroductionActivity.class));
        } else {
            // No bound-device check here, unlike the band and scale entries.
            if(BluetoothUtil.checkBluetoothReady(activity)) {
                activity.startActivity(FragmentInnerActivity.getIntent(activity, "绑定有氧运动机", CICSearchFragment.class));
            }
        }
    }

    @Override
    public void dealClickLogo(Activity activity, View view) {
        EventTracker.getInstance().setEventId("260411").send();
        activity.startActivity(new Intent(activity, CicIntroductionActivity.class));
    }

    @Override
    public boolean isBind(UserInfoEntity userInfoEntity) {
        // Bound means a non-empty shake_name; a null entity gives false.
        return userInfoEntity != null && !TextUtils.isEmpty(userInfoEntity.shake_name);
    }
}
