package com.dalrerel.sdk.fsync;

import cn.dalrerel.sdk.UserManager;
import cn.dalrerel.sdk.model.User;

/**
 * Distance and energy of a number of steps, from the wearer's height and weight.
 */
public final class FsyncCalc {
    private FsyncCalc() {
    }

    /**
     * Metres: steps times a stride of 0.415 of the height (170 cm when unknown).
     */
    public static int calcDistance(int steps) {
        User u = UserManager.getUser();
        float height = u == null || u.getHeight() == 0 ? 170 : u.getHeight();
        return (int) (steps * height * 0.415f / 100);
    }

    /**
     * Kilocalories: 0.0005 per step and kg of weight (60 kg when unknown).
     */
    public static float calcEnergy(int steps) {
        User u = UserManager.getUser();
        float weight = u == null || u.getWeight() == 0 ? 60 : u.getWeight();
        return steps * weight * 0.0005f;
    }
}
