// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): no IM server is reachable here.
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

public class AVChatData implements Serializable {
    private String account;
    private long chatId;
    private String extra;

    public String getAccount() {
        return account;
    }

    public long getChatId() {
        return chatId;
    }

    public String getExtra() {
        return extra;
    }
}
