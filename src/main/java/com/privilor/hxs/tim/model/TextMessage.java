package com.privilor.hxs.tim.model;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privilor.hxs.adapter.ChatAdapter;
import com.privilor.hxs.util.ValidationUtils;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMFaceElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 文字消息(表情以表情名显示在文字里)
 */
public class TextMessage extends ChatMessage {
    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    public TextMessage(CharSequence text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text == null ? "" : text.toString());
        message.addElement(elem);
    }

    private List<TIMElem> getElems() {
        List<TIMElem> elems = new ArrayList<>();
        for (int i = 0; i < message.getElementCount(); i++) {
            elems.add(message.getElement(i));
        }
        return elems;
    }

    /**
     * 文字和表情元素拼成文字；maskPhone 时把其中的手机号打码
     *
     * @param builder 追加到其后，为 null 时新建
     * @param prefix  放在最前面的文字，可为 null
     */
    public static CharSequence buildText(SpannableStringBuilder builder, CharSequence prefix, List<TIMElem> elems,
                                         Context context, boolean maskPhone) {
        StringBuilder text = new StringBuilder();
        if (elems != null) {
            for (TIMElem elem : elems) {
                if (elem.getType() == TIMElemType.Text) {
                    text.append(((TIMTextElem) elem).getText());
                } else if (elem.getType() == TIMElemType.Face) {
                    byte[] data = ((TIMFaceElem) elem).getData();
                    if (data != null) {
                        text.append(new String(data, Charset.forName("UTF-8")));
                    }
                }
            }
        }
        String content = maskPhone ? ValidationUtils.maskPhone(text.toString()) : text.toString();
        SpannableStringBuilder result = builder == null ? new SpannableStringBuilder() : builder;
        if (prefix != null) {
            result.append(prefix);
        }
        result.append(content);
        return result;
    }

    @Override
    public String getSummary() {
        return buildText(null, null, getElems(), null, false).toString();
    }

    @Override
    public void showMessage(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder);
        TextView textView = new TextView(context);
        textView.setText(buildText(null, null, getElems(), context, !isSelf() && !isCanShowPhoneNumber()));
        bubble.addView(textView);
    }
}
