/*
 * Queries the media store for images, videos or both, and puts each file in a folder bean keyed by
 * its parent directory path. Every file is also added to the folder stored under ALL. The map
 * keeps insertion order, so ALL comes first and other folders follow in the order the queries
 * first meet them. Once all queries finish, each folder's list is sorted by SysMediaBean's natural
 * order.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.privilor.hxs.bean.SysMediaBean;
import com.privilor.hxs.bean.SysMediaFolderBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 手机里的图片和视频，按所在文件夹分组；"所有" 为全部文件
 */
public class MediaUtils {
    public static final String ALL = "所有";

    /**
     * Returns the same result as getMedias.
     */
    public static Map<String, SysMediaFolderBean> getMediaFolders(Context context, boolean includeImage, boolean includeVideo) {
        return getMedias(context, includeImage, includeVideo);
    }

    public static Map<String, SysMediaFolderBean> getMedias(Context context, boolean includeImage, boolean includeVideo) {
        Map<String, SysMediaFolderBean> folders = new LinkedHashMap<>();
        SysMediaFolderBean all = new SysMediaFolderBean();
        all.name = ALL;
        all.photoList = new ArrayList<>();
        // ALL is inserted before any query, so it is always present and first. When both flags are
        // false, the map holds only ALL with an empty list.
        folders.put(ALL, all);
        if (includeImage) {
            query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, folders);
        }
        if (includeVideo) {
            query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, folders);
        }
        for (SysMediaFolderBean folder : folders.values()) {
            Collections.sort(folder.photoList);
        }
        return folders;
    }

    private static void query(Context context, Uri uri, boolean isVideo, Map<String, SysMediaFolderBean> folders) {
        // Column order matters: index 0 is the path, 1 the modified time and 2 the duration, which
        // only the video projection has.
        String[] projection = isVideo
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.Video.VideoColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_MODIFIED};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows without a path are skipped and appear in no folder.
                if (path == null) {
                    continue;
                }
                SysMediaBean media = new SysMediaBean(path);
                media.isVideo = isVideo;
                media.date_modified = cursor.getLong(1);
                if (isVideo) {
                    media.duration = cursor.getLong(2);
                }
                File dir = new File(path).getParentFile();
                String dirPath = dir == null ? "" : dir.getAbsolutePath();
                // Files that share a parent directory share one entry, created on first sight and
                // named after the directory's last segment. /sdcard/DCIM/a.jpg and
                // /sdcard/DCIM/b.mp4 both land in the folder named DCIM.
                SysMediaFolderBean folder = folders.get(dirPath);
                if (folder == null) {
                    folder = new SysMediaFolderBean();
                    folder.dirPath = dirPath;
                    folder.name = dir == null ? "" : dir.getName();
                    folder.photoList = new ArrayList<>();
                    folders.put(dirPath, folder);
                }
                folder.photoList.add(media);
                // The same bean object goes into both lists, so a change to it shows in both.
                folders.get(ALL).photoList.add(media);
            }
        } catch (Exception e) {
            // A failure is logged and the rows read so far are kept. The other media type is still
            // queried afterwards.
            Logger.logError("query media:" + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
