package com.privilor.hxs.tim.model;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import com.privilor.hxs.adapter.ChatAdapter;
import com.privilor.hxs.tim.MediaUtil;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

/**
 * 语音消息：显示时长，点击播放
 */
public class VoiceMessage extends ChatMessage {
    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param duration 时长(秒)
     */
    public VoiceMessage(long duration, String path) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }

    @Override
    public void showMessage(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder);
        final TIMSoundElem elem = (TIMSoundElem) message.getElement(0);
        TextView voiceTime = isSelf() ? viewHolder.rightVoiceTime : viewHolder.leftVoiceTime;
        voiceTime.setVisibility(View.VISIBLE);
        voiceTime.setText(elem.getDuration() + "\"");
        TextView voice = new TextView(context);
        voice.setText("((·))");
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = elem.getPath();
                if (path != null && !path.isEmpty() && new File(path).exists()) {
                    MediaUtil.getInstance().play(path);
                    return;
                }
                final String target = new File(v.getContext().getCacheDir(), elem.getUuid()).getAbsolutePath();
                elem.getSoundToFile(target, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess() {
                        MediaUtil.getInstance().play(target);
                    }
                });
            }
        });
        bubble.addView(voice);
    }
}
