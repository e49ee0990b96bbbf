// Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): no IM server is reachable here.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null && locator.uniqueId == message.getMsgUniqueId();
    }

    /** Removes the message from the history its conversation keeps. */
    public boolean remove() {
        synchronized (message.getConversation().sent) {
            message.getConversation().sent.remove(message);
        }
        return true;
    }
}
