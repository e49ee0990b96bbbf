package com.privilor.hxs.tim.model;

import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;

/**
 * 按 TIMMessage 第一个元素的类型生成列表里的消息
 */
public class MessageElemFactory {
    public static ChatMessage getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElemType type = message.getElement(0).getType();
        switch (type) {
            case Text:
            case Face:
                return new TextMessage(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new VideoMessage(message);
            case File:
                return new FileMessage(message);
            case Custom:
                return new CustomMessage(message, CustomMessage.Type.INVALID);
            default:
                return null;
        }
    }

    public static ChatMessage create(TIMMessage message) {
        return getMessage(message);
    }

    public static ChatMessage createMessage(TIMMessage message) {
        return getMessage(message);
    }
}
