// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): no IM server is reachable here.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

public class SDKOptions {
    public String appKey;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public boolean preloadAttach = true;
    public UserInfoProvider userInfoProvider;
}
