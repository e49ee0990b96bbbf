/*
 * Lists the methods the chat page provides to the presenters. ChatPresenter2 calls it with loaded,
 * sent and incoming messages, drafts, toasts and send results, and asks it to remove a failed
 * message by its unique id. ChatPresenter calls phoneCall on whichever page is open. The remaining
 * methods are actions the page itself carries out.
 */
package com.privilor.hxs.tim.presentation;

import android.content.Context;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

/**
 * 聊天页：显示消息、发送各类消息
 */
public interface ChatView {
    void showMessage(TIMMessage message);

    void showMessage(List<TIMMessage> messages);

    void showRevokeMessage(TIMMessageLocator locator);

    void clearAllMessage();

    void onSendMessageSuccess(TIMMessage message);

    void onSendMessageFail(int code, String desc, TIMMessage message);

    void sendImage();

    void sendPhoto();

    void sendText();

    void sendFile();

    void startSendVoice();

    void endSendVoice();

    void cancelSendVoice();

    void sendVideo(String fileName);

    void sending();

    void videoAction();

    void showDraft(TIMMessageDraft draft);

    void showToast(String msg);

    void removeMessage(long msgUniqueId);

    void sendMessage(TIMMessage message);

    void phoneCall();

    void requestTimeLimit();

    Context getContext();
}
