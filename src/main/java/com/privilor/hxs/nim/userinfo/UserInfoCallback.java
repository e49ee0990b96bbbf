/*
 * Resolves an account string to its UserInfo and to its display name.
 */
package com.privilor.hxs.nim.userinfo;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 云信账号对应的用户资料
 */
public interface UserInfoCallback {
    UserInfo getUserInfo(String account);

    String getDisplayName(String account);
}
