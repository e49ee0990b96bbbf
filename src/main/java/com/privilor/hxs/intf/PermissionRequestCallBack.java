package com.privilor.hxs.intf;

/**
 *
 *    权限申请回调
 */

public interface PermissionRequestCallBack {
    /**
     * 所有权限都通过的时候进行的回调
     */
    void onPermissionsAllGiven();
    /**
     * 当有权限未被允许后进行的回调
     */
    void onPermissionHasReject(String desc);
}
