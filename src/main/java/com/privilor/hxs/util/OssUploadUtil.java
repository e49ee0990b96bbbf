/*
 * Uploads local files to a fixed bucket in the background. Each object key is built from the
 * current date, the current time in milliseconds and the user id, and the result reaches the
 * caller's callback. upload, uploadFile and uploadPicture produce the same root-level key, while
 * uploadThumbnail adds a thumb/ prefix.
 */
package com.privilor.hxs.util;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.manger.UserSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 图片上传到 OSS(hxsupload)；上传后的地址为 ossPictureServer + objectKey
 */
public class OssUploadUtil {
    private static final String BUCKET = "hxsupload";
    public static final String ossPictureServer = AppConfig.serverUrl("https://hxsupload.healthapp.example/");

    /**
     * 对象名：日期目录 + 时间 + 用户 id + 扩展名
     */
    private static String objectKey(String folder, String path) {
        // The extension is taken only when the last dot comes after the last slash, so a dot in a
        // directory name is not mistaken for one. /a.b/photo gives .jpg and /a/p.png gives .png. A
        // null path also gives .jpg.
        String ext = path != null && path.lastIndexOf('.') > path.lastIndexOf('/') ? path.substring(path.lastIndexOf('.')) : ".jpg";
        // The key is folder + yyyy-MM-dd/ + millis + user id + ext, with no separator between the
        // millis and the id. The date uses the default time zone.
        return folder + new SimpleDateFormat("yyyy-MM-dd/", Locale.CHINA).format(new Date())
                + System.currentTimeMillis() + UserSession.getInstance().getUserId() + ext;
    }

    private static void put(String key, String path, OSSCompletedCallback callback) {
        PutObjectRequest request = new PutObjectRequest(BUCKET, key, path);
        // A fresh client per upload. The call returns once the request is queued, and the outcome
        // arrives through callback.
        OssHelper.createOssClient().asyncPutObject(request, callback);
    }

    public static void upload(Context context, String path, OSSCompletedCallback callback) {
        put(objectKey("", path), path, callback);
    }

    public static void uploadFile(Context context, String path, OSSCompletedCallback callback) {
        upload(context, path, callback);
    }

    public static void uploadPicture(Context context, String path, OSSCompletedCallback callback) {
        upload(context, path, callback);
    }

    public static void uploadThumbnail(Context context, String path, OSSCompletedCallback callback) {
        put(objectKey("thumb/", path), path, callback);
    }
}
