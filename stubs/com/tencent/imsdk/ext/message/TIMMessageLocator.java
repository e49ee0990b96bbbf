// Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): no IM server is reachable here.
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
    long uniqueId;

    public long getMsgUniqueId() {
        return uniqueId;
    }
}
