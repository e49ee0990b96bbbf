/*
 * Describes one post's content as picture, video or audio flags plus paths and ids. parse strips
 * keys whose values are null or print as empty, then lets Gson fill a new instance from what
 * remains.
 */
package com.privilor.hxs.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PublicDynamicContentType {
    //图文
    public String images = "";
    public List<ImgSizeBean> imageSize;
    public boolean isPicture;
    //视频
    public boolean isVideo;
    public String audioCover;
    public String filePath;
    public String url;
    public String time;
    public String fileSize;
    public String imagePath;

    //音频
    public boolean isAudio;
    public String objId;
    public String goodsType;

    public static PublicDynamicContentType parse(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONObject newJosn = new JSONObject();
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                Object value = jsonObject.get(key);
                String values = String.valueOf(value);
                // 只保留非空的字段
                if (value != null && value != JSONObject.NULL && !TextUtils.isEmpty(values)) {
                    newJosn.put(key, value);
                }
            }
            return new Gson().fromJson(newJosn.toString(), PublicDynamicContentType.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
