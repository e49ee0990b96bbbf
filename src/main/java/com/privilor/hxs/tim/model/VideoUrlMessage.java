package com.privilor.hxs.tim.model;

import com.privilor.hxs.util.OssHelper;

/**
 * 已上传的视频：以播放地址发出
 */
public class VideoUrlMessage extends TextMessage {
    /**
     * @param fileName 上传时的视频文件名
     */
    public VideoUrlMessage(String fileName) {
        super(OssHelper.getMediaUrl(true, fileName));
    }
}
