// Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): no IM server is reachable here.
package com.tencent.imsdk;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /** Sending stays local: the conversation keeps the message, which is handed back as sent, on the main thread. */
    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
        message.sentIn(this);
        synchronized (sent) {
            sent.add(0, message);
        }
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(message);
            }
        });
    }

    /** The messages sent in this conversation, the newest first (TIMConversationExt's getMessage reads them). */
    public final java.util.List<TIMMessage> sent = new java.util.ArrayList<>();

    /** The draft kept for this conversation (TIMConversationExt's setDraft/getDraft). */
    public com.tencent.imsdk.ext.message.TIMMessageDraft draft;
}
