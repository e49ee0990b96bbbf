package com.privilor.hxs.intf;

import com.privilor.hxs.bean.ShareEntity;

public interface WebViewEvent {
    void setWebTitle(String title);

    void setDefaultBarTitle(String title);

    void showShareBtn();

    void shareRightNow(ShareEntity entity);

    void requestHiddenShowTitle(boolean hide);

    void requestFinish();

    /**
     * The result is delivered through permissionCallBack.
     */
    void requestPermission(String[] permission, PermissionRequestCallBack permissionCallBack);
}
