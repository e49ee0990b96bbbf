// Stand-in for the zxing scanner library by yzq (com.yzq.zxinglibrary, not served): the feedback on a
// scan. playBeepSoundAndVibrate() here only vibrates briefly.
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public final class BeepManager {
    private final Activity activity;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void playBeepSoundAndVibrate() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        try {
            if (vibrator != null) vibrator.vibrate(200L);
        } catch (SecurityException e) {
            // no vibrate permission: the scan goes on silently
        }
    }
}
