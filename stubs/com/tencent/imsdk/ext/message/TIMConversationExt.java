// Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): no IM server is reachable here.
// The history of a conversation is empty: getMessage answers onSuccess with no messages.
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

    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new ArrayList<TIMMessage>());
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
