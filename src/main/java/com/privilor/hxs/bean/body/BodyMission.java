/*
 * Contract for a mission that reports its text, finished state, image and background, shows its
 * own dialog on a ClockActivity and handles that dialog's clicks.
 */
package com.privilor.hxs.bean.body;

import android.app.Dialog;

import com.privilor.hxs.activity.ClockActivity;

public interface BodyMission {
    String getDescription();
    boolean isFinish();
    int getBitmapResource();
    int getBackground();
    void showMissionDialog(ClockActivity instance);
    void click(Dialog dialog, BodyMission instance, int state, int position);
}
