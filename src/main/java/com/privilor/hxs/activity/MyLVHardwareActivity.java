/*
 * Shows the smart-device screen: two band buttons, three scale buttons, a CIC button and a
 * treadmill button, plus an ad banner loaded over the network. Each button's label and style show
 * whether the session user has that device bound. initView reads UserSession once to set every
 * button, and onDataUpdate repaints single buttons when binding-change events arrive. A button's
 * style also serves as its bound flag: style 1 sends onViewClicked to the device introduction,
 * while other styles start binding. When Bluetooth is off, binding pauses on OpenBlueToothActivity
 * with a request code taken from the clicked view id, and onActivityResult resumes the matching
 * flow on RESULT_OK.
 */
package com.privilor.hxs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.activity.bluetooth.OpenBlueToothActivity;
import com.privilor.hxs.activity.bong.BongIntroductionActivity;
import com.privilor.hxs.activity.cic.CicIntroductionActivity;
import com.privilor.hxs.activity.hardware.WeightScaleHelper;
import com.privilor.hxs.activity.scale.ScaleIntroductionActivity;
import com.privilor.hxs.activity.userinfo.UserInfoActivity;
import com.privilor.hxs.api.BaseApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.base.FragmentInnerActivity;
import com.privilor.hxs.bean.AdBean;
import com.privilor.hxs.bean.BaseListBean;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.bean.WeightScaleTagBean;
import com.privilor.hxs.conf.WebUrls;
import com.privilor.hxs.fragment.cic.CICSearchFragment;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.EventTracker;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.tool.ActivityNavigator;
import com.privilor.hxs.util.ActivityUtils;
import com.privilor.hxs.util.BluetoothUtil;
import com.privilor.hxs.util.ImageLoader;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.SystemUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.ColorLinearRoundTexView;
import com.privilor.hxs.widget.dialog.AnMsgDialog;
import com.privilor.runmachine.RunEntranceActivity;
import com.privilor.runmachine.ScanRunMachineQRCodeActivity;
import com.privilor.runmachine.TreadmillIntroduceActivity;
import com.privilor.sdk.BuryData;
import com.privilor.sdk.ValueBox;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own network callback, so onNetSuccess and onNetError receive the ad request started
 * from initView.
 */
@Deprecated
public class MyLVHardwareActivity extends BaseToolBarActivity implements NetBaseCallBack {
    @BindView(R.id.clrtv_bong_b)
    ColorLinearRoundTexView clrtvBongB;
    @BindView(R.id.clrtv_bong5)
    ColorLinearRoundTexView clrtvBong5;
    @BindView(R.id.clrtv_scale_w3)
    ColorLinearRoundTexView clrtvScaleW3;
    @BindView(R.id.clrtv_scale_g3)
    ColorLinearRoundTexView clrtvScaleG3;
    @BindView(R.id.clrtv_scale_w2)
    ColorLinearRoundTexView clrtvScaleW2;
    @BindView(R.id.clrtv_cic_g)
    ColorLinearRoundTexView clrtvCicG;
    @BindView(R.id.clrtv_running_machine)
    ColorLinearRoundTexView tvRunningMachine;
    @BindView(R.id.iv_course)
    ImageView ivCourse;
    /**
     * Scale descriptors by model: index 0 pairs with the W3 buttons, 1 with G3 and 2 with W2, as
     * used by onViewClicked, doSkipJob and onActivityResult.
     */
    private final List<WeightScaleTagBean> weightScaleList = WeightScaleHelper.weightScaleTags;
    /**
     * Last ad request built by reqeustAd and handed to http().
     */
    private Observable requestAd;
    /**
     * First ad from the server; stays null until onNetSuccess gets a non-empty list, and both the
     * banner click and postBuryCall check it before use.
     */
    private AdBean mAdBean = null;
    /**
     * Style the treadmill button has in the layout, so onDataUpdate can restore it when a
     * treadmill becomes bound.
     */
    private int runningMachineLayoutStyle;


    @Override
    public void initView(Bundle savedInstanceState) {
        setDefaleBarAndTitletext("智能设备");
        EventTracker.getInstance().event("150401").report();
        setBarRightTv("帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TbsWebViewActivity.startDrWebView(v.getContext(), WebUrls.getFaqListUrl());
            }
        });
        // The ad loads asynchronously; the banner keeps its layout visibility until onNetSuccess
        // shows or hides it.
        reqeustAd();

        // Read before the branches below, because setBtnState(tvRunningMachine, false) replaces
        // the layout style with 0.
        runningMachineLayoutStyle = tvRunningMachine.getClrsStyle();
        final UserInfoEntity sessionUser = UserSession.getInstance().getUserInfo();
        // Without a logged-in user every button shows the unbound state.
        if (sessionUser == null) {
            setBtnState(clrtvScaleW3, false);
            setBtnState(clrtvScaleG3, false);
            setBtnState(clrtvScaleW2, false);
            setBtnState(clrtvBongB, false);
            setBtnState(clrtvBong5, false);
            setBtnState(clrtvCicG, false);
            setBtnState(tvRunningMachine, false);
        } else {
            setScaleList(sessionUser);
            // A band counts as bound only when its config has a non-empty MAC. Generation "2"
            // marks Bong5 bound and any other value, null included, marks BongB, while the other
            // band button keeps its layout state.
            if (sessionUser.bongConfig != null && !TextUtils.isEmpty(sessionUser.bongConfig.mac)) {
                if ("2".equals(sessionUser.bongConfig.generation)) {
                    setBtnState(clrtvBong5, true);
                } else {
                    setBtnState(clrtvBongB, true);
                }
            } else {
                //未绑定
                setBtnState(clrtvBong5, false);
                setBtnState(clrtvBongB, false);
            }
            // The CIC machine is bound exactly when shake_name is non-empty.
            if (TextUtils.isEmpty(sessionUser.shake_name)) {
                setBtnState(clrtvCicG, false);
            } else {
                setBtnState(clrtvCicG, true);
            }

            // A bound treadmill only changes the label and keeps the layout style; the treadmill
            // click decides by treadmill_name, not by style.
            if (!TextUtils.isEmpty(sessionUser.treadmill_name)) {
                tvRunningMachine.setText("去跑步");
            } else {
                setBtnState(tvRunningMachine, false);
            }
        }
    }

    /**
     * Resets all three scale buttons to unbound, then marks at most one as bound by exact match on
     * scale_name. A null user, or an empty or unknown name, leaves all three unbound. "SWAN" also
     * needs SystemUtils.isBoundScale to accept the descriptor at index 2.
     */
    private void setScaleList(UserInfoEntity userInfo) {
        setBtnState(clrtvScaleW3, false);
        setBtnState(clrtvScaleG3, false);
        setBtnState(clrtvScaleW2, false);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.scale_name)) {
            if (TextUtils.equals(userInfo.scale_name, "LV YOL 3")) {
                setBtnState(clrtvScaleW3, true);
            } else if (TextUtils.equals(userInfo.scale_name, "LV FRE 3")) {
                setBtnState(clrtvScaleG3, true);

            } else if (TextUtils.equals(userInfo.scale_name, "SWAN") && SystemUtils.isBoundScale(weightScaleList.get(2))) {
                setBtnState(clrtvScaleW2, true);

            }
        }
    }

    /**
     * Writes both label and style; style 1 is what onViewClicked and doSkipJob read back as bound,
     * 0 as not bound.
     */
    private void setBtnState(ColorLinearRoundTexView item, boolean isBond) {
        if (isBond) {
            item.setText("已绑定");
            item.setStyle(1);
        } else {
            item.setText("去绑定");
            item.setStyle(0);
        }
    }

    /**
     * Repaints only the buttons an event concerns. Only the empty-MAC band branch returns true
     * directly; every other path, unknown events included, falls through to the superclass.
     */
    @Override
    public boolean onDataUpdate(String update, Object data) {
        if (TextUtils.equals(update, "BONG_BINGING_CHANGE")) {
            final String mac = (String) data;
            // An empty MAC means the band was unbound, so both band buttons are cleared whatever
            // the generation.
            if (TextUtils.isEmpty(mac)) {
                setBtnState(clrtvBong5, false);
                setBtnState(clrtvBongB, false);
                return true;
            } else {
                UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
                // Here mac is non-empty, so the button for the current generation is set bound;
                // for example generation "2" with a MAC marks Bong5.
                if (userInfo != null && "2".equals(userInfo.getBongGeneration())) {
                    setBtnState(clrtvBong5, !TextUtils.isEmpty(mac));
                } else {
                    setBtnState(clrtvBongB, !TextUtils.isEmpty(mac));
                }
            }
        } else if (TextUtils.equals(update, "WEIGHT_SCALE_BINGING_CHANGE")) {
            // Rebuilds all three scale buttons from the session, so switching models clears the
            // previous one.
            setScaleList(UserSession.getInstance().getUserInfo());
        } else if (TextUtils.equals(update, "CIC_SCALE_BINGING_CHANGE")) {
            UserInfoEntity info = UserSession.getInstance().getUserInfo();
            if (TextUtils.isEmpty(info.shake_name)) {
                setBtnState(clrtvCicG, false);
            } else {
                setBtnState(clrtvCicG, true);
            }
        } else if (TextUtils.equals(update, "CLOSE_SCALE_PAGE")) {
            // The page closes only when ActivityUtils.isAlive reports the activity still alive.
            if (ActivityUtils.isAlive(getActivity())) {
                this.finish();
            }
        } else if (TextUtils.equals(update, "Treadmill_Bind") || TextUtils.equals(update, "Treadmill_UN_BIND")) {
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserInfo().treadmill_name)) {
                tvRunningMachine.setText("去跑步");
                // Restores the style captured in initView, which an earlier unbind may have
                // replaced with 0.
                tvRunningMachine.setStyle(runningMachineLayoutStyle);
            } else {
                setBtnState(tvRunningMachine, false);
            }
        }
        return super.onDataUpdate(update, data);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_mylvhardware;
    }

    /**
     * Any result other than RESULT_OK resumes nothing. Cases 39 and 40 restart band search for
     * generation "2" and "1", cases 63 to 65 open scale binding for descriptors 1, 2 and 0, and
     * case 44 opens the CIC search page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // 请求码取点击控件 id 的低 8 位，蓝牙打开后继续原操作
            switch (requestCode & 0xff) {
                case 39:
                    ActivityNavigator.getInstance().openBongSearch(getActivity(), "2");
                    break;
                case 40:
                    ActivityNavigator.getInstance().openBongSearch(getActivity(), "1");
                    break;
                case 63:
                    ActivityNavigator.getInstance().openBindWeightScale(this, weightScaleList.get(1));
                    break;
                case 64:
                    ActivityNavigator.getInstance().openBindWeightScale(this, weightScaleList.get(2));
                    break;
                case 65:
                    ActivityNavigator.getInstance().openBindWeightScale(this, weightScaleList.get(0));
                    break;
                case 44:
                    startActivity(FragmentInnerActivity.getIntent(MyLVHardwareActivity.this, "绑定有氧运动机", CICSearchFragment.class));
                    break;
                default:
                    break;
            }
        }
    }

    private boolean toOpenBlueDevice(int rClick) {
        // Masks the view id to its low byte, so the request code stays within 0 to 255. For
        // example, an id whose low byte is 0x27 yields 39, which onActivityResult must list for
        // the flow to resume.
        final int flagCode = rClick & 0xff;

        if (!BluetoothUtil.isBluetoothEnabled(getActivity())) {
            Intent i = new Intent(getActivity(), OpenBlueToothActivity.class);
            // Returns false when binding is deferred to onActivityResult and true when Bluetooth
            // is already on.
            startActivityForResult(i, flagCode);
            return false;
        }

        return true;
    }

    /**
     * Bound buttons (style 1) open introductions. Unbound ones start binding after the one-device
     * check and a Bluetooth check. The item and aisd_smart rows always open introductions.
     */
    @OnClick({R.id.item_bong5, R.id.clrtv_bong5, R.id.clrtv_bong_b, R.id.aisd_smart_bong_b,
            R.id.clrtv_scale_w3, R.id.aisd_smart_scale_w3, R.id.clrtv_scale_g3, R.id.aisd_smart_scale_g3, R.id.clrtv_scale_w2, R.id.aisd_smart_scale_w2, R.id.clrtv_cic_g,
            R.id.aisd_smart_cic_g, R.id.clrtv_running_machine, R.id.running_machine, R.id.iv_course})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.item_bong5:
                startActivity(BongIntroductionActivity.getIntent(getActivity(), "2"));
                break;
            case R.id.clrtv_bong5:
                if (clrtvBong5.getClrsStyle() == 1) {
                    startActivity(BongIntroductionActivity.getIntent(getActivity(), "2"));
                } else {
                    // Blocks binding when any band MAC is already stored, even one for the other
                    // model.
                    if (checkBindOtherBong()) return;
                    // With Bluetooth off, binding waits for the enable prompt and resumes in
                    // onActivityResult.
                    if (!BluetoothUtil.isBluetoothEnabled(getActivity())) {
                        toOpenBlueDevice(viewId);
                    } else {
                        ActivityNavigator.getInstance().openBongSearch(getActivity(), "2");
                    }
                }
                break;

            case R.id.clrtv_bong_b:
                EventTracker.getInstance().event("260407").report();
                if (clrtvBongB.getClrsStyle() == 1) {
                    startActivity(BongIntroductionActivity.getIntent(getActivity(), "1"));
                } else {
                    if (checkBindOtherBong()) return;
                    if (!BluetoothUtil.isBluetoothEnabled(getActivity())) {
                        toOpenBlueDevice(viewId);
                    } else {
                        ActivityNavigator.getInstance().openBongSearch(getActivity(), "1");
                    }
                }
                break;
            case R.id.aisd_smart_bong_b:
                EventTracker.getInstance().event("260407").report();
                startActivity(BongIntroductionActivity.getIntent(getActivity(), "1"));
                break;
            case R.id.clrtv_scale_w3:
                EventTracker.getInstance().event("260403").report();
                // Index 0 selects the W3 descriptor; the button style is passed on so doSkipJob
                // can choose between introduction and binding.
                checkUserInfoInvalided(viewId, 0, clrtvScaleW3.getClrsStyle());

                break;
            case R.id.aisd_smart_scale_w3:
                EventTracker.getInstance().event("260403").report();
                goToScaleIntroduce(weightScaleList.get(0));
                break;

            case R.id.clrtv_scale_g3:
                EventTracker.getInstance().event("260403").report();
                checkUserInfoInvalided(viewId, 1, clrtvScaleG3.getClrsStyle());
                break;
            case R.id.aisd_smart_scale_g3:
                EventTracker.getInstance().event("260403").report();
                goToScaleIntroduce(weightScaleList.get(1));
                break;
            case R.id.clrtv_scale_w2:
                EventTracker.getInstance().event("260403").report();

                checkUserInfoInvalided(viewId, 2, clrtvScaleW2.getClrsStyle());
                break;
            case R.id.aisd_smart_scale_w2:
                EventTracker.getInstance().event("260403").report();
                goToScaleIntroduce(weightScaleList.get(2));
                break;

            case R.id.clrtv_cic_g:
                EventTracker.getInstance().event("260411").report();
                if (clrtvCicG.getClrsStyle() == 1) {
                    startActivity(new Intent(getActivity(), CicIntroductionActivity.class));
                } else if (BluetoothUtil.checkBluetoothReady(getActivity())) {
                    startActivity(FragmentInnerActivity.getIntent(getActivity(), "绑定有氧运动机", CICSearchFragment.class));
                }
                break;
            case R.id.aisd_smart_cic_g:
                EventTracker.getInstance().event("260411").report();
                startActivity(new Intent(getActivity(), CicIntroductionActivity.class));
                break;
            case R.id.clrtv_running_machine:
                final UserInfoEntity entity = UserSession.getInstance().getUserInfo();
                if (BluetoothUtil.checkBluetoothReady(getActivity())) {
                    // Decides by session data rather than button style: no user or no
                    // treadmill_name opens the QR scanner to bind, otherwise the run entrance
                    // opens.
                    if (entity == null || TextUtils.isEmpty(entity.treadmill_name)) {
                        ScanRunMachineQRCodeActivity.Companion.start(this);
                    } else {
                        startActivity(new Intent(getActivity(), RunEntranceActivity.class));
                    }
                }
                break;
            case R.id.running_machine:
                if (BluetoothUtil.checkBluetoothReady(getActivity())) {
                    startActivity(new Intent(getActivity(), TreadmillIntroduceActivity.class));
                }
                break;
            case R.id.iv_course:
                EventTracker.getInstance().event("260415").report();
                // Opens the ad link only after an ad with a link has loaded.
                if (ValidationUtils.isNotEmpty(mAdBean) && ValidationUtils.isNotEmpty(mAdBean.link)) {
                    TbsWebViewActivity.startDrWebView(view.getContext(), mAdBean.link);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the checks in order. Another bound scale stops with a dialog. Then an age or height out
     * of range asks the user to update the profile, and only after both does doSkipJob run.
     * Cancelling the profile dialog does nothing, so the user stays on this screen.
     */
    private void checkUserInfoInvalided(int viewId, int index, int clrsStyle) {
        if (checkBindOtherScale(weightScaleList.get(index))) return;
        if (checkUserInfo()) {
            showMsgDialog("确定", "取消",
                    getActivity().getResources().getString(R.string.str_update_userinfo_hint), new AnMsgDialog.MsgListener() {
                        @Override
                        public void onOk(View v) {
                            startActivity(UserInfoActivity.getNewIntent(getActivity(), false));
                        }

                        @Override
                        public void onCancel(View v) {

                        }
                    });
            return;
        }
        doSkipJob(viewId, index, clrsStyle);
    }

    /**
     * Style 1 opens the scale introduction; otherwise binding starts, going through the Bluetooth
     * prompt when the adapter is off.
     */
    private void doSkipJob(int viewId, int index, int clrsStyle) {
        if (clrsStyle == 1) {
            startActivity(ScaleIntroductionActivity.getIntent(getActivity(), weightScaleList.get(index)));
        } else if (!BluetoothUtil.isBluetoothEnabled(getActivity())) {
            toOpenBlueDevice(viewId);
        } else {
            ActivityNavigator.getInstance().openBindWeightScale(getActivity(), weightScaleList.get(index));
        }
    }

    private void goToScaleIntroduce(WeightScaleTagBean weightTagBean) {
        startActivity(ScaleIntroductionActivity.getIntent(getActivity(), weightTagBean));
    }

    /**
     * 已绑定其他体脂秤时弹窗提示并返回true，否则返回false
     */
    private boolean checkBindOtherScale(WeightScaleTagBean bean) {
        if (SystemUtils.hasOtherConnectedScale(bean)) {
            showOkDialog("确认", "只能绑定一款体脂秤，更换型号需先解绑。", null);
            return true;
        }
        return false;
    }

    /**
     * Checks the stored band MAC, not the button styles, so a bound band of either generation
     * blocks a new bind; a null user or config passes.
     */
    private boolean checkBindOtherBong() {
        final UserInfoEntity userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null && userInfo.bongConfig != null && !TextUtils.isEmpty(userInfo.bongConfig.mac)) {
            showOkDialog("确定", "只能绑定一款手环，更换型号请先解绑", null);
            return true;
        }
        return false;
    }

    @Override
    public void onNetSuccess(Observable call, Object result) {
        // Casts straight to BaseListBean, so this callback expects only the ad request from
        // reqeustAd.
        final BaseListBean baseListBean = (BaseListBean) result;
        // Only the first ad is used: the banner is shown when it exists and hidden otherwise.
        if (ValidationUtils.isNotEmpty(baseListBean) && ValidationUtils.isNotEmpty(baseListBean.data) && ValidationUtils.isNotEmpty(baseListBean.data.get(0))) {
            mAdBean = (AdBean) baseListBean.data.get(0);
            ImageLoader.loadImage(mAdBean.image, ivCourse);
            ivCourse.setVisibility(View.VISIBLE);
        } else {
            ivCourse.setVisibility(View.GONE);
        }
    }

    /**
     * Errors are ignored; the banner keeps its current visibility and mAdBean its previous value.
     */
    @Override
    public void onNetError(Observable call, Throwable t) {

    }

    private void reqeustAd() {
        BaseApi baseApi = ApiClient.createSeventh(getActivity()).createService(BaseApi.class);
        // Asks for ads of type "hxs_device_top", with this activity as the callback.
        requestAd = baseApi.getAdListByType("hxs_device_top");
        http(requestAd, this, false, false);
    }

    @Override
    public void back() {
        super.back();
        // The exit event is reported after super.back() returns.
        EventTracker.getInstance().event("260402").report();
    }

    @Override
    public BuryData postBuryCall(int what, ValueBox<ArrayList<View>> viewBox, BuryData buryData) {
        if (buryData.viewId != null) {
            switch (buryData.viewId) {
                case R.id.iv_course:
                    // Tags banner clicks with the ad id, or an empty string before any ad has
                    // loaded, then lets the superclass finish the record.
                    buryData.contentId = mAdBean == null ? "" : mAdBean.id;
                    break;
            }
        }
        return super.postBuryCall(what, viewBox, buryData);
    }

    /**
     * <p>判断年龄或身高是否不符合要求<p/>
     */
    private boolean checkUserInfo() {
        UserInfoEntity infoEntity = UserSession.getInstance().getUserInfo();
        // Treats an age under 16 or a height under 100 as invalid. For example, age "15" parses to
        // 15 and returns true, which shows the update-profile dialog. A null user returns false,
        // so scale binding goes ahead.
        return infoEntity != null && ((IntParser.toInt(infoEntity.age) < 16) || (IntParser.toInt(infoEntity.body_high) < 100));
    }
}
