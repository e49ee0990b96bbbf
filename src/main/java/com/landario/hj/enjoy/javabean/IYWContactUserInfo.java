/*
 * Presents the current user as an IYWContact for the mobileim SDK, copying the nickname, avatar
 * path and user id from shared app state when constructed.
 */
package com.landario.hj.enjoy.javabean;

import com.alibaba.mobileim.contact.IYWContact;
import com.landario.hj.enjoy.util.AppConstants;

public class IYWContactUserInfo implements IYWContact {
    private String mUserNick;
    private String mAvatarPath;
    private String mUserId;
    private String mAppKey;
    private int mLocalResId;

    /**
     * The values are copied once here, so later changes to the profile or to AppConstants.USER_ID
     * do not reach an existing instance.
     */
    public IYWContactUserInfo() {
        mUserNick = SelfUserInfo.getInstance().getData().getUserInfo().getNickname();
        mAvatarPath = SelfUserInfo.getInstance().getData().getUserInfo().getHead_img();
        mUserId = AppConstants.USER_ID;
        mAppKey = "YOUR_OPENIM_APP_KEY";
    }

    @Override
    public String getAppKey() {
        return mAppKey;
    }

    @Override
    public String getAvatarPath() {
        // A nonzero mLocalResId takes priority and is returned as decimal text, so 42 gives "42";
        // otherwise the stored avatar path is returned.
        if (mLocalResId != 0) {
            return "" + mLocalResId;
        }
        return mAvatarPath;
    }

    @Override
    public String getShowName() {
        return mUserNick;
    }

    @Override
    public String getUserId() {
        return mUserId;
    }

}
