package com.privilor.hxs.tim.model;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilor.hxs.adapter.ChatAdapter;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

import java.io.File;

/**
 * 文件消息：显示文件名
 */
public class FileMessage extends ChatMessage {
    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    public FileMessage(String path) {
        message = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(path);
        elem.setFileName(new File(path).getName());
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        return "[文件]";
    }

    @Override
    public void showMessage(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder);
        TextView name = new TextView(context);
        name.setText(((TIMFileElem) message.getElement(0)).getFileName());
        bubble.addView(name);
    }
}
