// Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): no IM server is reachable here.
// A message built here stays local: it has its elements, is from this user, and once sent its
// conversation keeps it.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private static long nextId = 1;
    private final List<TIMElem> elems = new ArrayList<>();
    private final long uniqueId;
    private final long timestamp = System.currentTimeMillis() / 1000;
    private TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Invalid, "");
    private TIMMessageStatus status = TIMMessageStatus.Sending;
    private final TIMUserProfile senderProfile = new TIMUserProfile();

    public TIMMessage() {
        synchronized (TIMMessage.class) {
            uniqueId = nextId++;
        }
    }

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public String getSender() {
        return TIMManager.getInstance().getLoginUser();
    }

    public TIMUserProfile getSenderProfile() {
        return senderProfile;
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public boolean isSelf() {
        return true;
    }

    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    /** Sent in the conversation, which keeps it. */
    void sentIn(TIMConversation conversation) {
        this.conversation = conversation;
        this.status = TIMMessageStatus.SendSucc;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public long timestamp() {
        return timestamp;
    }

    public long getMsgUniqueId() {
        return uniqueId;
    }
}
