/*
 * Pushes band state into the settings screen's views. The connection flag toggles the bind prompt
 * and the two row groups. Two asynchronous reads through the SDK's band manager fill in the
 * version and battery text. Each setter stores a "1" or "0" value on one view through show. The
 * presenter holds only the activity and writes its public view fields directly, so those fields
 * must exist before any method here runs.
 */
package com.privilor.hxs.activity.bong;

import android.view.View;

import com.dalrerel.sdk.command.BatteryCallback;
import com.dalrerel.sdk.command.VersionCallback;
import com.privilor.hxs.activity.BongSettingActivity;
import com.privilor.hxs.conf.AppConfig;

/**
 * Shows the band settings on the settings screen: each switch and screen item keeps its value
 * ("1" on, "0" off) as its tag and shows it as selected; version and battery are read from the
 * band.
 */
public class BongSettingPresenter {
    private final BongSettingActivity view;

    public BongSettingPresenter(BongSettingActivity view) {
        this.view = view;
    }

    /**
     * Tag and selected state are set together, so the two cannot disagree. Any value other than
     * exactly "1", null included, leaves the view unselected.
     */
    private static void show(View v, String value) {
        v.setTag(value);
        v.setSelected("1".equals(value));
    }

    /**
     * A connected band hides the bind prompt and offers its settings.
     */
    public void refreshBongState(boolean connected) {
        // Connected hides the prompt, disables the bound row and enables the settings row;
        // disconnected reverses all three.
        view.bong_boundtext.setVisibility(connected ? View.GONE : View.VISIBLE);
        view.bong_linear_bounded.setEnabled(!connected);
        view.bong_linear_setting.setEnabled(connected);
    }

    public void readVersion() {
        AppConfig.sdkInstance.getBongManager().readVersion(new VersionCallback() {
            @Override
            public void onReadVersion(String version) {
                view.bong_tv_version.setText(version);
            }

            // Completion and errors are both ignored, so a failed read leaves the version text as
            // it was.
            @Override
            public void finished() {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    public void readBattery() {
        AppConfig.sdkInstance.getBongManager().readBattery(new BatteryCallback() {
            @Override
            public void onReadBatter(int battery) {
                // A negative reading is skipped and the old text stays; for example 87 shows as
                // "87%", while -1 changes nothing.
                if (battery >= 0) {
                    view.bong_tv_battery.setText(battery + "%");
                }
            }

            @Override
            public void finished() {
            }

            @Override
            public void onError(Throwable t) {
            }
        });
    }

    public void setLight(String value) {
        show(view.bong_brigh_img, value);
    }

    public void setPosition(String value) {
        show(view.bong_wear_img, value);
    }

    public void setShowType(String value) {
        show(view.bong_show_type_img, value);
    }

    public void setControlType(String value) {
        show(view.bong_control_img, value);
    }

    public void setShowStep(String value) {
        show(view.bong_linear_bu_se, value);
    }

    public void setShowDistance(String value) {
        show(view.bong_linear_distance_se, value);
    }

    public void setShowCalory(String value) {
        show(view.bong_linear_kcal_se, value);
    }

    public void setShowHeartRate(String value) {
        show(view.bong_linear_head_se, value);
    }

    /**
     * Closes the screen-items chooser.
     */
    public void hideSelectLayout() {
        view.bong_rela_select.setVisibility(View.GONE);
    }
}
