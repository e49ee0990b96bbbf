package com.privilor.hxs.conf;

public class ModeConfig {
    public static int valueA = 0x00;
    public static int valueB = 0x01 << 1;
    public static int valueC = 0x01 << 1 | 1;

    /*
     * The names the follow buttons give their cancel types (UserFollowView). 0, the field's default, opens the
     * followed user's page; recommended-user cards (valueB) hide once followed, with the follow animation;
     * relation lists (valueC) may unfollow. Author buttons in feeds open the user; user lists may unfollow.
     */
    public static int CANCEL_TYPE_OPEN_USER = valueA;
    public static int CANCEL_TYPE_HIDE = valueB;
    public static int CANCEL_TYPE_CANCELABLE = valueC;
    public static int FOLLOW_MODE = valueA;
    public static int TYPE_DYNAMIC = valueA;
    public static int followType = valueA;
    public static int followMode = valueC;
    public static int followSource = valueC;
    public static int userFollowMode = valueC;
}
