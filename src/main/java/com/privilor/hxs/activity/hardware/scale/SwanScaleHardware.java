/*
 * Describes one weight-scale model for a hardware list: its name, colour variants, image, bind
 * labels, and whether a user has it bound (scale_name equal to "SWAN"). A tap reports a tracking
 * event and hands off to WeightScaleHelper with the scale tag at index 2. When the helper returns
 * -1, the masked view id is remembered, so that the later activity result can open the bind screen
 * for that same tag.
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

public class SwanScaleHardware implements Hardware {

    @Override
    public void dealOnActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Opens the bind screen only when the result answers the click recorded in dealClick and
        // comes back with Activity.RESULT_OK; the id is cleared on any answer, so a repeated or
        // another entry's result does nothing.
        if (lastClickId != -1 && lastClickId == requestCode && resultCode == Activity.RESULT_OK) {
            // Uses the same tag entry, index 2, as dealClick and dealClickLogo, so the bind screen
            // matches the scale that was tapped.
            ActivityNavigator.getInstance().openBindWeightScale(context, WeightScaleHelper.weightScaleTags.get(2));
            lastClickId = -1;
        }
        if (lastClickId == requestCode) {
            lastClickId = -1;
        }
    }

    /**
     * Holds the masked view id of the last click that the helper answered with -1. It is set back
     * to -1 once a result with that request code has been seen.
     */
    private int lastClickId;

    @Override
    public void dealClick(Activity mContext, View view) {
        EventTracker.getInstance().setEventId("260403").report();
        // The view must be a ColorLinearRoundTexView, because its colour style is read through
        // this cast.
        int result = WeightScaleHelper.handleScaleClick((BaseActivity) mContext, view.getId(), WeightScaleHelper.weightScaleTags.get(2), ((ColorLinearRoundTexView) view).getClrsStyle());
        if (result == -1) {
            // Only the low 8 bits of the id are kept and compared against requestCode later. For
            // example, id 0x7F0A012C gives 0x2C, which is 44.
            lastClickId = view.getId() & 0xFF;
        }
    }

    @Override
    public void dealClickLogo(Activity mContext, View view) {
        EventTracker.getInstance().setEventId("260403").report();
        WeightScaleHelper.openScaleIntroduction(mContext, WeightScaleHelper.weightScaleTags.get(2));
    }


    @Override
    public boolean isBind(UserInfoEntity mUserInfoEntity) {
        // A null user, or any other scale_name, counts as not bound.
        return mUserInfoEntity != null && TextUtils.equals(mUserInfoEntity.scale_name, "SWAN");
    }


    @Override
    public String getBindText() {
        return "已绑定";
    }

    @Override
    public int getImageResource() {
        return R.mipmap.img_smart_scale_w2_l;
    }

    @Override
    public String getName() {
        return "迷你智能型2 / 1";
    }


    @Override
    public String getNotBindText() {
        return "去绑定";
    }

    @Override
    public String getSubName() {
        return "绿色/白色/黑色";
    }
}
