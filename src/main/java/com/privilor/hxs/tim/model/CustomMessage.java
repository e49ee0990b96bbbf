package com.privilor.hxs.tim.model;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilor.hxs.adapter.ChatAdapter;
import com.tencent.imsdk.TIMMessage;

/**
 * 不是聊天内容的消息：对方正在输入、无效消息，以及本页加在列表里的提示(客服时间、聊天次数限制)
 */
public class CustomMessage extends ChatMessage {
    public enum Type {
        TYPING, INVALID, TYPE_TIME_HINT, TYPE_TIME_LIMIT
    }

    private Type type;

    public CustomMessage(Type type) {
        this.type = type;
        message = new TIMMessage();
    }

    public CustomMessage(TIMMessage message, Type type) {
        this.message = message;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public String getSummary() {
        return getContent() == null ? "" : getContent().toString();
    }

    @Override
    public void showMessage(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder);
        TextView textView = new TextView(context);
        textView.setText(getContent());
        bubble.addView(textView);
    }
}
