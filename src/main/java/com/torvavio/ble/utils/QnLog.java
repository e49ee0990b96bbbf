/*
 * Debug logger for the BLE SDK. When debugEnabled is true, log() joins its arguments, writes them
 * to logcat, and appends them to qn_sdk.log in external storage. logError() always logs, whatever
 * the flag.
 */
package com.torvavio.ble.utils;

import android.os.Environment;
import android.util.Log;

import java.io.FileWriter;
import java.io.IOException;

/**
 * 记录日志
 */
public class QnLog {

    public static boolean debugEnabled = false;


    static StringBuilder logBuilder = new StringBuilder();
    static String logFilePath = Environment.getExternalStorageDirectory() + "/qn_sdk.log";

    public static void log(Object... args) {
        // When the flag is off, nothing is logged and no file is touched.
        if (!debugEnabled) return;

        String text = joinArgs(args);


        Log.d("QN-ble", text);

        try {
            // The file is opened in append mode on every call and closed in finally. A write
            // failure is printed and then ignored.
            FileWriter writer = new FileWriter(logFilePath, true);
            try {
                writer.write(text + "\n");
                writer.flush();
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void logError(Object... args) {
        // A trailing Throwable is passed to Log.e as the throwable only when at least one other
        // argument precedes it. A lone Throwable is joined as text instead.
        if (args.length >= 2 && args[args.length - 1] instanceof Throwable) {
            Throwable e = (Throwable) args[args.length - 1];
            Object[] otherArgs = new Object[args.length - 1];
            System.arraycopy(args, 0, otherArgs, 0, otherArgs.length);
            Log.e("QN-ble", joinArgs(otherArgs), e);
        } else {
            Log.e("QN-ble", joinArgs(args));
        }
    }


    /**
     * Each argument is followed by a space, and null appears as "null": {"a", 1} becomes "a 1 ".
     */
    public static String joinArgs(Object[] args) {
        StringBuilder builder = new StringBuilder();

        for (Object arg : args) {
            builder.append(arg).append(' ');
        }

        return builder.toString();
    }

}
