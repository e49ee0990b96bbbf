/*
 * A singleton whose showReward only opens the welfare page through ActivityNavigator, using the
 * caller's context.
 */
package com.privilor.hxs.tool;

import android.content.Context;

/**
 * 领取奖励：打开福利页
 */
public class RewardManager {
    private static final RewardManager instance = new RewardManager();

    public static RewardManager getInstance() {
        return instance;
    }

    public void showReward(Context context) {
        ActivityNavigator.getInstance().openWelfare(context);
    }
}
