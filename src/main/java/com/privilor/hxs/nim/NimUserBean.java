/*
 * Instant-messaging account credentials and profile as four public string fields.
 */
package com.privilor.hxs.nim;

import com.privilor.hxs.bean.StaticClass;

/**
 * 网易云信账号
 */
public class NimUserBean implements StaticClass {
    public String openim_account;
    public String token;
    public String nickname;
    public String head_img;
}
