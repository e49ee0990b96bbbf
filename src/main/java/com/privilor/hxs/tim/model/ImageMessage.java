package com.privilor.hxs.tim.model;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landario.hj.enjoy.R;
import com.privilor.hxs.adapter.ChatAdapter;
import com.privilor.hxs.util.ImageLoader;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 图片消息
 */
public class ImageMessage extends ChatMessage {
    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * @param isOri 发原图；否则发压缩图
     */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        elem.setLevel(isOri ? 0 : 1);
        message.addElement(elem);
    }

    private String getImageSource() {
        TIMImageElem elem = (TIMImageElem) message.getElement(0);
        if (!TextUtils.isEmpty(elem.getPath())) {
            return elem.getPath();
        }
        return elem.getImageList() == null || elem.getImageList().isEmpty() ? null : elem.getImageList().get(0).getUrl();
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }

    @Override
    public void showMessage(ChatAdapter.ChatViewHolder viewHolder, Context context) {
        RelativeLayout bubble = getBubbleView(viewHolder);
        ImageView imageView = new ImageView(context);
        int size = context.getResources().getDimensionPixelSize(R.dimen.x200);
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.loadPlainImage(getImageSource(), imageView);
        bubble.addView(imageView);
    }
}
