// Stand-in for MobSDK (the ShareSDK core, not served): nothing to start.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context, String appKey, String appSecret) {
    }
}
