// Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): no IM server is reachable here.
// The history of a conversation is what was sent in it: getMessage answers a page of it, the newest first.
package com.tencent.imsdk.ext.message;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count messages older than lastMsg (null: the newest), the newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        final List<TIMMessage> page = new ArrayList<>();
        synchronized (conversation.sent) {
            int at = conversation.sent.indexOf(lastMsg);
            int from = lastMsg == null ? 0 : at < 0 ? conversation.sent.size() : at + 1;
            for (int i = from; i < conversation.sent.size() && page.size() < count; i++) page.add(conversation.sent.get(i));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(page);
            }
        });
    }

    public boolean hasDraft() {
        return conversation.draft != null;
    }

    public TIMMessageDraft getDraft() {
        return conversation.draft;
    }

    public void setDraft(TIMMessageDraft draft) {
        conversation.draft = draft;
    }

    /** Nothing is unread here: there is no server to tell. */
    public void setReadMessage(TIMMessage lastRead, com.tencent.imsdk.TIMCallBack callback) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** A local message is revoked at once. */
    public void revokeMessage(TIMMessage message, final com.tencent.imsdk.TIMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
