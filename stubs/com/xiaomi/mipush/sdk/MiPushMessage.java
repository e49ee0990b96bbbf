// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, not served): no push arrives.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    /**
     * Nothing sets these here; the SDK fills them from each push.
     */
    private String content = "";
    private String topic = "";
    private String alias = "";
    private String userAccount = "";
    private final HashMap<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
