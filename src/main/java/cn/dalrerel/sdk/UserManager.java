package cn.dalrerel.sdk;

import cn.dalrerel.sdk.model.User;

/**
 * The wearer the SDK computes for; set through BongSdk.setUser.
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    private volatile User user;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Null until a user is set.
     */
    public static User getUser() {
        return INSTANCE.user;
    }

    void setUser(User user) {
        this.user = user;
    }

    /**
     * Height in cm, 0 when no user is set.
     */
    public float getHeight() {
        User u = user;
        return u == null ? 0 : u.getHeight();
    }
}
