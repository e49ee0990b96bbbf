package com.privilor.hxs.tim.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.privilor.hxs.adapter.ChatAdapter;
import com.privilor.hxs.tim.TimeFormatter;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageExt;

/**
 * 聊天列表里的一条消息：包着一条 TIMMessage，按类型画进气泡
 */
public abstract class ChatMessage {
    /**
     * 与上一条消息相隔超过这个时间(秒)才显示时间
     */
    private static final long TIME_GAP_SECONDS = 5 * 60;

    protected TIMMessage message;
    /**
     * 会话标题(对方名称)，显示在对方消息上
     */
    public String titleName;
    private boolean alignLeft;
    private boolean canShowPhoneNumber;
    private boolean hintStyle;
    private CharSequence content;
    private String desc;
    private TIMMessage previousMessage;

    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 自己发的消息(设为左对齐的除外)
     */
    public boolean isSelf() {
        return !alignLeft && message.isSelf();
    }

    public void setAlignLeft(boolean alignLeft) {
        this.alignLeft = alignLeft;
    }

    public void setCanShowPhoneNumber(boolean canShowPhoneNumber) {
        this.canShowPhoneNumber = canShowPhoneNumber;
    }

    protected boolean isCanShowPhoneNumber() {
        return canShowPhoneNumber;
    }

    public void setPreviousMessage(TIMMessage previousMessage) {
        this.previousMessage = previousMessage;
    }

    /**
     * 以提示样式(居中的一行字)显示
     */
    public void setHintStyle(boolean hintStyle) {
        this.hintStyle = hintStyle;
    }

    public boolean isHint() {
        return hintStyle;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public CharSequence getHintText() {
        return content;
    }

    protected CharSequence getContent() {
        return content;
    }

    /**
     * 气泡下方的说明，如发送失败的原因
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSendFail() {
        return message.status() == TIMMessageStatus.SendFail;
    }

    public boolean isRevoked() {
        return message.status() == TIMMessageStatus.HasRevoked;
    }

    /**
     * 从会话中删除
     */
    public void remove() {
        new TIMMessageExt(message).remove();
    }

    /**
     * 保存消息里的文件(图片、语音等)；没有文件的消息不做处理
     */
    public void save() {
    }

    /**
     * 会话列表、通知里显示的摘要
     */
    public abstract String getSummary();

    public abstract void showMessage(ChatAdapter.ChatViewHolder viewHolder, Context context);

    /**
     * 显示左或右的气泡区域、发送状态和时间，返回要放内容的气泡
     */
    protected RelativeLayout getBubbleView(ChatAdapter.ChatViewHolder viewHolder) {
        boolean showTime = previousMessage == null
                || message.timestamp() - previousMessage.timestamp() > TIME_GAP_SECONDS;
        viewHolder.systemMessage.setVisibility(showTime ? View.VISIBLE : View.GONE);
        viewHolder.systemMessage.setText(TimeFormatter.formatChatTime(message.timestamp()));
        if (isSelf()) {
            viewHolder.leftPanel.setVisibility(View.GONE);
            viewHolder.rightPanel.setVisibility(View.VISIBLE);
            TIMMessageStatus status = message.status();
            viewHolder.sendingProgress.setVisibility(status == TIMMessageStatus.Sending ? View.VISIBLE : View.GONE);
            viewHolder.sendErrorIcon.setVisibility(status == TIMMessageStatus.SendFail ? View.VISIBLE : View.GONE);
            viewHolder.rightDesc.setVisibility(desc == null ? View.GONE : View.VISIBLE);
            viewHolder.rightDesc.setText(desc);
            return viewHolder.rightMessage;
        } else {
            viewHolder.leftPanel.setVisibility(View.VISIBLE);
            viewHolder.rightPanel.setVisibility(View.GONE);
            viewHolder.senderName.setText(titleName);
            return viewHolder.leftMessage;
        }
    }
}
