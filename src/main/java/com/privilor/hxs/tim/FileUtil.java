package com.privilor.hxs.tim;

import android.content.Context;
import android.net.Uri;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.util.UriPathUtil;

import java.io.File;

/**
 * 聊天里拍照、录音等用到的文件
 */
public class FileUtil {
    public enum FileType {
        IMG, AUDIO, VIDEO, FILE
    }

    private static File cacheDir() {
        File dir = App.getInstance().getExternalCacheDir();
        return dir == null ? App.getInstance().getCacheDir() : dir;
    }

    /**
     * 新建一个该类型的空文件(在缓存目录下)
     */
    public static File createFile(FileType type) {
        String ext;
        switch (type) {
            case IMG:
                ext = ".jpg";
                break;
            case AUDIO:
                ext = ".mp3";
                break;
            case VIDEO:
                ext = ".mp4";
                break;
            default:
                ext = "";
                break;
        }
        File dir = new File(cacheDir(), type.name().toLowerCase());
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ext);
    }

    public static String getFilePath(Context context, Uri uri) {
        return UriPathUtil.getPath(context, uri);
    }

    /**
     * 缓存目录下该名字的文件路径
     */
    public static String getCacheFilePath(String fileName) {
        return new File(cacheDir(), fileName).getAbsolutePath();
    }
}
