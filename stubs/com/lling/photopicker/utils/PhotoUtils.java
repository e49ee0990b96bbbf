// Stand-in for the PhotoPicker library by lling (com.lling.photopicker, not served): the device's photos
// from the media store, newest first, by folder, with all of them under "所有图片".
package com.lling.photopicker.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.lling.photopicker.beans.Photo;
import com.lling.photopicker.beans.PhotoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class PhotoUtils {
    public static final String ALL_PHOTO = "所有图片";

    public static Map<String, PhotoFolder> getPhotos(Context context) {
        Map<String, PhotoFolder> folders = new LinkedHashMap<>();
        PhotoFolder all = new PhotoFolder();
        all.setName(ALL_PHOTO);
        all.setDirPath("");
        all.setPhotoList(new ArrayList<Photo>());
        folders.put(ALL_PHOTO, all);

        ContentResolver resolver = context.getContentResolver();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
        if (cursor == null) return folders;
        try {
            int idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                if (path == null) continue;
                File parent = new File(path).getParentFile();
                if (parent == null) continue;
                Photo photo = new Photo(path);
                photo.setId(cursor.getInt(idIndex));
                String dirPath = parent.getAbsolutePath();
                PhotoFolder folder = folders.get(dirPath);
                if (folder == null) {
                    folder = new PhotoFolder();
                    folder.setName(parent.getName());
                    folder.setDirPath(dirPath);
                    folder.setPhotoList(new ArrayList<Photo>());
                    folders.put(dirPath, folder);
                }
                folder.getPhotoList().add(photo);
                all.getPhotoList().add(photo);
            }
        } finally {
            cursor.close();
        }
        return folders;
    }
}
