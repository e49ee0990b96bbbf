package com.privilor.hxs.tim.model;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.ChatAdapter;
import com.privilor.hxs.util.ImageLoader;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMVideoElem;

/**
 * 小视频消息：显示封面
 */
public class VideoMessage extends ChatMessage {
    public VideoMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param duration 时长(秒)
     */
    public VideoMessage(String videoPath, String coverPath, long duration) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);
        elem.setSnapshotPath(coverPath);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    @Override
    public String getSummary() {
        return "[小视频]";
    }

    @Override
    public void showMessage(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder);
        ImageView cover = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.x200);
        cover.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadPlainImage(((TIMVideoElem) message.getElement(0)).getSnapshotPath(), cover);
        bubble.addView(cover);
    }
}
