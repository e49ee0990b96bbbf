/*
 * Keeps the chat page that is open now, set and cleared by ChatPresenter2.start and stop, so that
 * an avatar tap can start a call on that page.
 */
package com.privilor.hxs.tim.presentation;

/**
 * 当前打开的聊天；点击对方头像时发起通话
 */
public class ChatPresenter {
    private static final ChatPresenter instance = new ChatPresenter();
    private ChatView current;

    public static ChatPresenter getInstance() {
        return instance;
    }

    void setCurrent(ChatView view) {
        current = view;
    }

    public void onAvatarClick() {
        if (current != null) {
            current.phoneCall();
        }
    }
}
