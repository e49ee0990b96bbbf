/*
 * Picks the app's storage directories, preferring external storage when hasEnoughStorage reports
 * it mounted with more than 100 MB free and falling back to internal storage otherwise.
 * getAppFilesDir and getCacheDirectory make that choice on every call, so the result can change as
 * free space changes. The path helpers build on them and create missing folders as a side effect,
 * while getPublicDirPath works under the shared external storage root and does not check space.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class FileDirs {

    /**
     * 得到应用的文件对象
     * @param context 上下文
     * @return 文件对象
     */
    public static File getAppFilesDir(Context context) {
        // The 100 MB threshold is checked on every call, so one session can see both internal and
        // external locations.
        if (!hasEnoughStorage(100)) {//外部存储不可用或空间不足,启用内部存储
            return context.getFilesDir();
        }
        return context.getExternalFilesDir("app");
    }

    /**
     * 得到应用的文件目录绝对路径
     * @param context 上下文
     * @return 文件目录绝对路径
     */
    public static String getAppFilesPath(Context context) {
        return getAppFilesDir(context).getAbsolutePath();
    }

    /**
     * 得到应用的缓存目录对象
     * @param context 上下文
     * @return 缓存目录对象
     */
    public static File getCacheDirectory(Context context) {
        if (!hasEnoughStorage(100)) {
            return context.getCacheDir();
        }
        File dir = context.getExternalCacheDir();
        // The external cache directory can be unavailable even when the space check passed, so
        // internal cache is the second fallback.
        if (dir == null) {
            return context.getCacheDir();
        }
        return dir;
    }

    /**
     * 得到应用的缓存目录子目录的绝对路径
     * @param context 上下文
     * @param subDir  子目录名
     * @return 子目录绝对路径
     */
    public static String getCacheSubDir(Context context, String subDir) {
        File dir = new File(getCacheDirectory(context), subDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getUploadImagePath(Context context, int i) {
        // Builds the name only; for example, index 2 gives picture/upload2.jpg under the files
        // directory. The picture folder itself is created by getPictureDir.
        return getPictureDir(context) + File.separator + "upload" + i + ".jpg";
    }

    public static String getPictureDir(Context context) {
        String path = getAppFilesPath(context) + File.separator + "picture";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * 获取外部存储公共目录下文件的绝对路径
     * @param name 图片名字
     */
    public static String getPublicDirPath(String name) {
        String path = Environment.getExternalStorageDirectory() + "/acmeapp";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }

        return path + "/" + name;
    }

    /**
     * 获取外部存储空间是否充足
     * @param needSizeMb 需要的缓存空间大小(m)
     * @return true:外部存储空间充足
     */
    public static boolean hasEnoughStorage(int needSizeMb) {
        boolean result = false;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String rootPath = Environment.getExternalStorageDirectory().getPath();
                StatFs statFs = new StatFs(rootPath);
                @SuppressWarnings("deprecation") long blockSize = statFs.getBlockSize();
                @SuppressWarnings("deprecation") long blocks = statFs.getAvailableBlocks();
                // Free bytes become whole megabytes by truncation. For example, 51200 blocks of
                // 4096 bytes is 200 MB, which passes a need of 100, while 100.9 MB truncates to
                // 100 and fails because the comparison is strict.
                long availableSpare = (blocks * blockSize) / (1024 * 1024);
                result = availableSpare > needSizeMb;
            }
        } catch (Exception e) {
            // Any failure while querying storage leaves result false, which sends callers to
            // internal storage.
            e.printStackTrace();
        }
        return result;
    }

}
