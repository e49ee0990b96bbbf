package com.torvavio.ble.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as the app calls them. Small text files in the app's files directory.
 */
public final class FileStorage {
    private FileStorage() {
    }

    /** The SDK's directory, ending with a separator. */
    public static String getStorageDir(Context context) {
        File dir = new File(context.getFilesDir(), "qn");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String readFile(String path) {
        return readFile(new File(path));
    }

    /** The file's text, null when it can't be read. */
    public static String readFile(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] b = new byte[(int) file.length()];
            int n = 0;
            while (n < b.length) {
                int r = in.read(b, n, b.length - n);
                if (r < 0) break;
                n += r;
            }
            return new String(b, 0, n, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeFile(String content, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes("UTF-8"));
        } catch (IOException e) {
            // not stored
        }
    }
}
