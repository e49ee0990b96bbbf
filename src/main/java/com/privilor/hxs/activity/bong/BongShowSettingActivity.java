/*
 * Lets the user choose which of four readings the band displays (steps, distance, calories, heart
 * rate) and saves that choice. initView loads the current flags from the session's BongConfig, the
 * row layouts toggle the check images, and OK sends each flag to the server as "1" or "0". Only
 * after the server accepts does onNetSuccess push the same strings to the band through
 * BongCommandSender, store them in the session's BongConfig and close the screen.
 */
package com.privilor.hxs.activity.bong;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.api.SlimApi;
import com.privilor.hxs.base.BaseToolBarActivity;
import com.privilor.hxs.bean.BongConfig;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.network.ApiClient;
import com.privilor.hxs.network.NetBaseCallBack;
import com.privilor.hxs.util.ToastUtils;
import com.privilor.hxs.util.ValidationUtils;
import com.privilor.hxs.widget.CheckableImageView;
import com.privilor.bong.readBong.BongCommandSender;

import io.reactivex.Observable;

public class BongShowSettingActivity extends BaseToolBarActivity implements NetBaseCallBack {
    @BindView(R.id.chk_step)
    CheckableImageView chkStep;
    @BindView(R.id.chk_dist)
    CheckableImageView chkDist;
    @BindView(R.id.chk_kcal)
    CheckableImageView chkKcal;
    @BindView(R.id.chk_heart)
    CheckableImageView chkHeart;

    /**
     * Holds the last save request; the callbacks do not compare against it, since it is the only
     * request sent in this class.
     */
    private Observable saveScreenShowObservable;
    /**
     * Snapshot of the flags sent with the last save, read back by onNetSuccess.
     */
    private String savedSteps;
    private String savedDists;
    private String savedKcals;
    private String savedHearts;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bongshowsetting;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // 标题
        setDefaleBarAndTitletext("显示设置");

        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        // Without a session user or config, a new BongConfig supplies the initial checks; this new
        // object is not put into the session here.
        if (userInfoEntity == null) {
            userInfoEntity = new UserInfoEntity();
        }
        if (userInfoEntity.bongConfig == null) {
            userInfoEntity.bongConfig = new BongConfig();
        }
        BongConfig bongConfig = userInfoEntity.bongConfig;

        // ValidationUtils.isTrueString decides which stored string counts as checked.
        chkStep.setChecked(ValidationUtils.isTrueString(bongConfig.getShow_step()));
        chkDist.setChecked(ValidationUtils.isTrueString(bongConfig.getShow_distance()));
        chkKcal.setChecked(ValidationUtils.isTrueString(bongConfig.getShow_calory()));
        chkHeart.setChecked(ValidationUtils.isTrueString(bongConfig.getShow_heart_rate()));
    }

    @OnClick({R.id.layoutStep, R.id.layoutDist, R.id.layoutKcal, R.id.layoutHeart, R.id.btn_ok, R.id.btn_cancel})
    void xClick(View view) {
        switch (view.getId()) {
            case R.id.layoutStep:
                chkStep.toggle();
                break;
            case R.id.layoutDist:
                chkDist.toggle();
                break;
            case R.id.layoutKcal:
                chkKcal.toggle();
                break;
            case R.id.layoutHeart:
                chkHeart.toggle();
                break;
            case R.id.btn_ok:
                // Example: with step and heart checked and the others not, the request sends "1",
                // "0", "0", "1" in that order.
                String steps = chkStep.isChecked() ? "1" : "0";
                String dists = chkDist.isChecked() ? "1" : "0";
                String kcals = chkKcal.isChecked() ? "1" : "0";
                String hearts = chkHeart.isChecked() ? "1" : "0";
                savedSteps = steps;
                savedDists = dists;
                savedKcals = kcals;
                savedHearts = hearts;
                saveScreenShowObservable = ApiClient.createAlternate(getActivity()).create(SlimApi.class).sendSaveScreenShow(steps, dists, kcals, hearts);
                // On failure onNetError only shows a toast, and the screen stays open with the
                // current checks, so OK can be pressed again.
                http(saveScreenShowObservable,this,true,true);
                break;
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * The values are the ones sent with the save request, so a toggle made while the request was
     * in flight does not reach the band or the session.
     */
    @Override
    public void onNetSuccess(Observable observable, Object obj) {
        String steps = savedSteps;
        String dists = savedDists;
        String kcals = savedKcals;
        String hearts = savedHearts;
        BongCommandSender.sendCommandStrings(steps, dists, kcals, hearts);

        // The same null fallbacks as initView apply here. A newly made entity is then saved by
        // setUserInfo, so the session holds the flags even if it had no user info before.
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        if (userInfoEntity == null) {
            userInfoEntity = new UserInfoEntity();
        }
        if (userInfoEntity.bongConfig == null) {
            userInfoEntity.bongConfig = new BongConfig();
        }
        BongConfig bongConfig = userInfoEntity.bongConfig;
        bongConfig.show_step = steps;
        bongConfig.show_distance = dists;
        bongConfig.show_calory = kcals;
        bongConfig.show_heart_rate = hearts;

        UserSession.getInstance().setUserInfo(userInfoEntity);
        finish();
    }

    @Override
    public void onNetError(Observable observable, Throwable e) {
        ToastUtils.showAppToastIfNotEmpty("设置失败!");
    }
}
