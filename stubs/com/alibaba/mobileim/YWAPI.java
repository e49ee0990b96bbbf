// Stand-in for Alibaba's Baichuan IM (com.alibaba.mobileim, not served): nothing to start.
package com.alibaba.mobileim;

import android.app.Application;

public class YWAPI {
    public static void init(Application application, String appKey) {
    }
}
