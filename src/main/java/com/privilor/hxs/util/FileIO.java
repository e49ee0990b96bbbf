/*
 * Reads a whole file as UTF-8 text and writes a string over a file, reporting failure as an empty
 * string or false instead of throwing.
 */
package com.privilor.hxs.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;

public class FileIO {
    public static String readFileToString(File file) {
        String encoding = "UTF-8";
        String fileString = "";
        try {
            // The buffer is sized from the file's length before the stream is opened, and any
            // exception leaves the result as the value set above.
            byte[] b = new byte[Long.valueOf(file.length()).intValue()];

            FileInputStream fis = new FileInputStream(file);
            try {
                fis.read(b);
            } finally {
                fis.close();
            }

            fileString = new String(b, encoding);
        } catch (Exception e) {

        }

        return fileString;
    }

    public static boolean writeStringToFile(File file, String str) {
        try {
            PrintWriter pw = new PrintWriter(new FileOutputStream(file));
            pw.print(str);
            pw.close();
            // PrintWriter does not throw on write errors; checkError after close is what turns
            // them into false.
            if (pw.checkError()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
