/*
 * Adds to the inherited paths the chosen media beans and five plain public fields, which are
 * filled and read by the screens that exchange this result.
 */
package com.privilor.hxs;

import com.privilor.hxs.bean.SysMediaBean;

import java.util.ArrayList;

/**
 * 图片/视频选择页返回的结果
 */
public class MediaChoiceResult extends MediaChoiceBean {
    public ArrayList<SysMediaBean> medias;
    /**
     * 选的是视频(或原图)
     */
    public boolean isVideo;
    /**
     * 打开选择页时传入的标记
     */
    public int height;
    /**
     * 拍摄模式
     */
    public int selectedIndex;
    /**
     * 拍摄的文件
     */
    public String title;
    /**
     * 拍摄的总时长
     */
    public int width;
}
