/*
 * Persists user records as one file per user in the shared storage directory, named from the
 * encrypted user id plus a .qnu suffix. getUserFilePath builds that name for saving, reading and
 * deleting, while loadUsers scans the directory for the suffix and parses each match.
 */
package com.torvavio.ble;

import android.content.Context;

import com.torvavio.ble.utils.EncryptUtils;
import com.torvavio.ble.utils.FileStorage;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class UserFileStore {
    Context context;

    public UserFileStore(Context context) {
        this.context = context;
    }

    List<QNUser> loadUsers() {
        String userDir = FileStorage.getStorageDir(context);
        File dir = new File(userDir);

        File[] files = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                String ext = ".qnu";
                return pathname.getAbsolutePath().endsWith(ext);
            }
        });

        List<QNUser> users = new ArrayList<>();
        // listFiles returns null when the directory is missing or cannot be read, and the load
        // then yields an empty list.
        if (files == null) {
            return users;
        }

        for (File file :
                files) {
            String content = FileStorage.readFile(file);
            // Files whose content QNUser.parse turns into null are skipped, so the load continues.
            if (QNUser.parse(content) != null) {
                users.add(QNUser.parse(content));
            }
        }

        return users;
    }

    public void saveUser(QNUser user) {
        String path = getUserFilePath(user.id);
        FileStorage.writeFile(user.serialize(), path);
    }

    public void deleteUser(String userId) {
        String path = getUserFilePath(userId);
        if (path == null) {return;}

        File file = new File(path);
        // Deleting a user that has no file does nothing.
        if (file.exists()) {
            file.delete();
        }

    }

    public QNUser getUser(String userId) {
        String path = getUserFilePath(userId);
        return QNUser.parse(FileStorage.readFile(path));
    }

    String getUserFilePath(String userId) {
        String userDir = FileStorage.getStorageDir(context);
        return userDir + EncryptUtils.encrypt(userId) + ".qnu";
    }
}
