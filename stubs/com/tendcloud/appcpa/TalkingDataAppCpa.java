// Stand-in for TalkingData's ad tracking (com.tendcloud.appcpa, not served): records nothing.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {
    public static void init(Context context, String appId, String channel) {
    }

    public static void onLogin(String accountId) {
    }

    public static void onRegister(String accountId) {
    }
}
