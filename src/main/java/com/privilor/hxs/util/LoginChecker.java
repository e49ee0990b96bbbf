/*
 * Forwards the login check to SystemUtils.ensureLoggedIn and returns its result unchanged.
 */
package com.privilor.hxs.util;

import android.content.Context;

/**
 * 登录检查，见 {@link SystemUtils#ensureLoggedIn(Context)}
 */
public class LoginChecker {
    public static boolean ensureLoggedIn(Context context) {
        return SystemUtils.ensureLoggedIn(context);
    }
}
