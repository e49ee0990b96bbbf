/*
 * Shared checks and navigation for binding a band or scale. The scale entries pick their model
 * from weightScaleTags by index. handleScaleClick runs the bound check, then opens either the
 * model's introduction or, with Bluetooth on, the bind screen. With Bluetooth off it asks for
 * Bluetooth and returns -1, so the caller can remember the masked code. User state comes from
 * UserSession.
 */
package com.privilor.hxs.activity.hardware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.bluetooth.OpenBlueToothActivity;
import com.privilor.hxs.activity.scale.ScaleIntroductionActivity;
import com.privilor.hxs.base.BaseActivity;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.bean.WeightScaleTagBean;
import com.privilor.hxs.impl.LvWeightScaleActionImpl;
import com.privilor.hxs.impl.QnWeightScaleActionImpl;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.FloatParser;
import com.privilor.hxs.util.SystemUtils;

import java.util.LinkedList;
import java.util.List;

public class WeightScaleHelper {

    /**
     * Order is relied on: the LV YOL 3 entry reads index 0 and the LV FRE 3 entry reads index 1,
     * so inserting or reordering items changes which model they open.
     */
    public static final List<WeightScaleTagBean> weightScaleTags = new LinkedList<>();

    static {
        weightScaleTags.add(new WeightScaleTagBean("迷你智能型3", "LV YOL 3", "白色款", "", R.mipmap.img_smart_scale_w3_l, QnWeightScaleActionImpl.class));
        weightScaleTags.add(new WeightScaleTagBean("迷你智能型3", "LV FRE 3", "绿色款", "", R.mipmap.img_smart_scale_g3_l, LvWeightScaleActionImpl.class));
        weightScaleTags.add(new WeightScaleTagBean("迷你智能型2 / 1", "SWAN", "绿色/白色/黑色", "", R.mipmap.img_smart_scale_w2_l, LvWeightScaleActionImpl.class));
        weightScaleTags.add(new WeightScaleTagBean("迷你智能型1", "SWAN", "绿色", "", R.mipmap.img_smart_scale_g1_l, LvWeightScaleActionImpl.class));
    }

    static public boolean checkBandBound(BaseActivity activity) {
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        // Blocks on any stored band MAC, whatever its generation, so a bound band of either
        // generation stops another band from being bound. Returns true after showing the dialog.
        if (userInfoEntity != null && userInfoEntity.bongConfig != null &&
                !TextUtils.isEmpty(userInfoEntity.bongConfig.mac)) {
            activity.showOkDialog("确定","只能绑定一款手环，更换型号请先解绑",null);
            return true;
        }
        return false;
    }

    static public boolean checkScaleBound(BaseActivity activity, WeightScaleTagBean tagBean) {
        // Returns true, after a dialog, when SystemUtils reports a scale other than tagBean as
        // connected.
        if (SystemUtils.hasOtherConnectedScale(tagBean)) {
            activity.showOkDialog("确认", "只能绑定一款体脂秤，更换型号需先解绑。", null);
            return true;
        }
        return false;
    }

    static public boolean requestBluetoothEnabled(Activity activity, int requestCode) {
        // keep only the low 8 bits of the request code
        requestCode = requestCode&0xff;
        // Returns false when it launched the request and true when Bluetooth is already on. The
        // result will carry the masked code: an id of 0x7f0a01c3 becomes 0xc3, so callers mask the
        // same way to recognise it.
        if (!BluetoothUtil.isBluetoothEnabled(activity)) {
            Intent mInt = new Intent(activity, OpenBlueToothActivity.class);
            activity.startActivityForResult(mInt, requestCode);
            return false;
        }
        return true;
    }

    static public void openScaleIntroduction(Context context, WeightScaleTagBean tagBean) {
        context.startActivity(ScaleIntroductionActivity.getIntent(context, tagBean));
    }

    static public int handleScaleClick(BaseActivity activity, int viewId, WeightScaleTagBean tagBean, int style) {
        // The bound check runs before the style test, so even the introduction is blocked while
        // another scale is bound. Returns -1 only when a Bluetooth request was launched, and 0 in
        // every other case.
        if (WeightScaleHelper.checkScaleBound(activity, tagBean)) {
            return 0;
        }
        if (style == 1) {
            activity.startActivity(ScaleIntroductionActivity.getIntent(activity, tagBean));
        } else {
            if (!BluetoothUtil.isBluetoothEnabled(activity)) {
                WeightScaleHelper.requestBluetoothEnabled(activity, viewId);
                return -1;
            } else {
                ActivityNavigator.getInstance().openBindWeightScale(activity, tagBean);
            }
        }
        return 0;
    }

    static public boolean isBodyInfoInvalid() {
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if (userInfoEntity == null) {
            return false;
        }
        // A null user counts as valid. Valid means age from 16 to 120 and body_high from 100 to
        // 220, bounds included: age 15 gives true, and body_high 220 gives false.
        float age = FloatParser.toFloat(userInfoEntity.age);
        float bodyHigh = FloatParser.toFloat(userInfoEntity.body_high);
        return age < 16 || age > 120 || bodyHigh < 100 || bodyHigh > 220;
    }
}
