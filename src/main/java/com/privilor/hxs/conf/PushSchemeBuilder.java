package com.privilor.hxs.conf;

import java.net.URLEncoder;

public class PushSchemeBuilder {
    public static String buildWebUrl(boolean isPush, String url) {
        return String.format("healthapp://web?fromPush=%s&url=%s", isPush ? "1" : "0", URLEncoder.encode(url));
    }

    public static String buildWebUrlWithType(boolean isPush, String url, int pushType) {
        return String.format("healthapp://web?fromPush=%s&url=%s&pushType=%s", isPush ? "1" : "0", URLEncoder.encode(url), pushType);
    }

    public static String buildIndexUrl(boolean isPush, int pushType, String jumpPage, boolean needLogin, boolean needUserInfo, int checkIndex) {
        // Unlike fromPush, the booleans come out as true or false. pushType is second in the
        // parameter list but becomes the last query pair.
        return String.format("healthapp://index?fromPush=%s&jumpPage=%s&needLogin=%s&needUserInfo=%s&checkIndex=%s&pushType=%s",
                isPush ? "1" : "0", URLEncoder.encode(jumpPage), String.valueOf(needLogin), String.valueOf(needUserInfo), String.valueOf(checkIndex), String.valueOf(pushType));
    }
}
