// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): no IM server is reachable here.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, System, ChatRoom
}
