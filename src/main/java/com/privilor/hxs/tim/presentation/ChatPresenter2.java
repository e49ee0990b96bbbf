/*
 * Drives one IM conversation between the SDK and a ChatView. start registers for incoming
 * messages, marks the view as the open chat, shows any draft and loads the newest page, and stop
 * undoes the registration and clears the open chat. Loads, sends and revokes all run through SDK
 * callbacks that report back to the view. A failed send is remembered so retrySendMessage can send
 * it again, and only the latest failure is kept. Call start before use and stop when the page
 * closes, or the view keeps receiving messages.
 */
package com.privilor.hxs.tim.presentation;

import com.privilor.hxs.tim.TimManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.List;

/**
 * 一个会话的收发：读历史消息、发送、撤回、草稿、已读
 */
public class ChatPresenter2 implements TIMMessageListener {
    private static final int PAGE_SIZE = 20;

    private final ChatView view;
    private final String identify;
    private final TIMConversation conversation;
    /**
     * Set by a failed send and cleared when it is retried; a later failure replaces an earlier
     * one.
     */
    private TIMMessage lastFailedMessage;
    /**
     * True while a page request is in flight, so further getMessage calls are ignored until either
     * callback resets it.
     */
    private boolean loading;
    /**
     * 本次打开会话后发过消息
     */
    public boolean hasSentMessage;

    public ChatPresenter2(ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        this.identify = identify;
        this.conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * 开始接收新消息，显示草稿和最近的消息
     */
    public void start() {
        TIMManager.getInstance().addMessageListener(this);
        ChatPresenter.getInstance().setCurrent(view);
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (ext.hasDraft()) {
            view.showDraft(ext.getDraft());
        }
        // A null anchor asks for the newest page.
        getMessage(null);
    }

    public void stop() {
        TIMManager.getInstance().removeMessageListener(this);
        ChatPresenter.getInstance().setCurrent(null);
    }

    /**
     * 读 lastMessage 之前的一页消息
     */
    public void getMessage(TIMMessage lastMessage) {
        if (loading) {
            return;
        }
        loading = true;
        new TIMConversationExt(conversation).getMessage(PAGE_SIZE, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                loading = false;
                view.showToast(desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                loading = false;
                view.showMessage(messages);
            }
        });
    }

    public void sendMessage(final TIMMessage message) {
        // Set before the send starts, so it stays true even when the send fails.
        hasSentMessage = true;
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                lastFailedMessage = message;
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                view.onSendMessageSuccess(msg);
            }
        });
        // The view gets the message as soon as the send is started, without waiting for the
        // result; the callbacks then report success or failure for the same message.
        view.showMessage(message);
    }

    /**
     * 重发上一条发送失败的消息
     */
    public void retrySendMessage() {
        if (lastFailedMessage != null) {
            TIMMessage message = lastFailedMessage;
            // Cleared before resending, so a new failure of this message can be recorded again.
            lastFailedMessage = null;
            // The failed copy is removed by its unique id, and sendMessage then adds the message
            // to the view anew.
            view.removeMessage(message.getMsgUniqueId());
            sendMessage(message);
        }
    }

    public void revokeMessage(final TIMMessage message) {
        new TIMConversationExt(conversation).revokeMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                view.showToast(desc);
            }

            @Override
            public void onSuccess() {
                // The cast picks the single-message overload, so the view is handed null, not the
                // revoked message.
                view.showMessage((TIMMessage) null);
            }
        });
    }

    /**
     * 保存草稿；message 为 null 时清除草稿
     */
    public void saveDraft(TIMMessage message) {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        // A message with no elements clears the draft the same way as null.
        if (message == null || message.getElementCount() == 0) {
            ext.setDraft(null);
            return;
        }
        TIMMessageDraft draft = new TIMMessageDraft();
        // Each element of the message is copied into the draft in order.
        for (int i = 0; i < message.getElementCount(); i++) {
            draft.addElem(message.getElement(i));
        }
        ext.setDraft(draft);
    }

    public void readMessages() {
        // Marks the messages read in the SDK conversation first, then in TimManager for this peer.
        new TIMConversationExt(conversation).setReadMessage(null, null);
        TimManager.getInstance().markConversationRead(identify);
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> messages) {
        for (TIMMessage message : messages) {
            // Only messages whose conversation peer equals this chat's identify are shown; the
            // conversation type is not compared.
            if (message.getConversation() != null && identify != null
                    && identify.equals(message.getConversation().getPeer())) {
                view.showMessage(message);
            }
        }
        // Returns false for every batch.
        return false;
    }
}
