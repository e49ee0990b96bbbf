/*
 * Contract for one hardware entry in a device list: its labels and image, whether the user has
 * bound it, and how taps on its button or logo and later activity results are handled.
 */
package com.privilor.hxs.activity.hardware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.privilor.hxs.bean.UserInfoEntity;

public interface Hardware {
    String getName();
    String getSubName();
    String getNotBindText();
    String getBindText();
    int getImageResource();
    void dealOnActivityResult(Context context, int requestCode, int resultCode, Intent data);
    void dealClick(Activity activity, View view);
    void dealClickLogo(Activity activity, View view);
    boolean isBind(UserInfoEntity userInfoEntity);
}
