/*
 * Controls a weight scale. It scans for devices, connects and disconnects a device passed as an
 * untyped object, and keeps the user profile of id, height, sex and birthday. Host callbacks are
 * registered to receive the resulting events, and init and destroy bracket its use.
 */
package com.privilor.hxs.intf;

import android.content.Context;
import android.support.annotation.Nullable;

public interface WeightScaleActionInterface {
    void init(Context context);

    void destroy();

    boolean startScan();

    void stopLeScan();

    /**
     * Setup and update take the same profile fields and report success as a boolean.
     */
    boolean setupUserInfo(String userId,float height, boolean isMale, long birthday);

    boolean updateUserInfo(String userId,float height, boolean isMale, long birthday);

    boolean getUserSexIsMale();

    long getUserBirthday();

    int getUserAge();

    float getUserHeight();

    String getUserId();

    boolean connect(Object deviceInfo);

    /**
     * The device argument may be null here, unlike in connect.
     */
    boolean disConnect(@Nullable Object deviceInfo);

    String getConnectingAddr();
    String getConnectingName();

    Object getController();

    void addCallback(WeightScaleHostInterface callback);

    void removeCallback(WeightScaleHostInterface callback);

    boolean containsCallback(WeightScaleHostInterface callback);

    int getConnectStat();

    void resume();
}
