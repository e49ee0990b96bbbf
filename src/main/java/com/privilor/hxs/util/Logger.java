/*
 * Writes tagged messages to logcat while debugEnabled is on, and every log method returns early
 * when it is off, whereas writeLogToFile ignores the flag. Most methods tag each message with the
 * calling class, method and line, found by walking the stack. The tag-taking variants use the
 * given tag, and logWithAppTag uses the fixed app tag with the thread id and the caller inside the
 * text.
 */
package com.privilor.hxs.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.privilor.hxs.conf.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@SuppressWarnings("unused")
public class Logger
{
    public static String tag = "hxsApp";
    /**
     * Public and not final, so it can be switched at runtime; each call reads it fresh.
     */
    public static boolean debugEnabled = AppConfig.enabled;
    
    public static void logInfo(String msg) {
        if (!debugEnabled) {
            return;
        }
        
        if (!TextUtils.isEmpty(msg)) {
            Log.i(callerTag(), msg);
        }
    }

    public static void logDebug(String msg) {
        if (!debugEnabled) {
            return;
        }
        
        if (!TextUtils.isEmpty(msg)) {
            Log.d(callerTag(), msg);
        }
    }

    public static void logError(String msg) {
        if (!debugEnabled) {
            return;
        }
        
        if (!TextUtils.isEmpty(msg)) {
            Log.e(callerTag(), msg);
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (!debugEnabled) {
            return;
        }
        
        // The full stack trace text is logged as one error message.
        if (null != throwable) {
            Log.e(callerTag(), Log.getStackTraceString(throwable));
        }
    }

    public static void logWarn(String msg) {
        if (!debugEnabled) {
            return;
        }
        
        if (!TextUtils.isEmpty(msg)) {
            Log.w(callerTag(), msg);
        }
    }

    public static void logWarnWithSource(Object source, String msg) {
        if (!debugEnabled) {
            return;
        }
        if (!TextUtils.isEmpty(msg)) {
            // Uses the source object's simple class name as the tag, or the default tag when
            // source is null.
            Log.w(source == null ? tag : source.getClass().getSimpleName(), msg);
        }
    }

    public static void logTagInfo(String tag, String msg) {
        if (!debugEnabled) {
            return;
        }
        
        if (!TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void logTagDebug(String tag, String msg) {
        // Writes at info level, the same as logTagInfo and logTagNotice.
        if (!debugEnabled) {
            return;
        }
        
        if (!TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }

    public static void logTagNotice(String tag, String msg) {
        if (!debugEnabled) {
            return;
        }
        
        if (!TextUtils.isEmpty(msg)) {
            Log.i(tag, msg);
        }
    }
    
    public static void logInfoDefault(String msg) {
        logWithAppTag(msg);
    }
    
    public static final void logWithAppTag(String msg) {
        if (!debugEnabled) {
            return;
        }

        if (!TextUtils.isEmpty(msg)) {
            // msg is passed as an argument to "%s", so percent signs in it are printed literally
            // rather than read as format codes.
            Log.i(tag, formatLogMessage("%s", new String[] { msg }));
        }
    }

    public static String formatLogMessage(String msg, Object[] args) {
        // Do format if there are any args
        if (null != args) {
            msg = String.format(Locale.US, msg, args);
        }

        // Get the calling function name
        StackTraceElement[] traceElements = new Throwable().fillInStackTrace().getStackTrace();
        String callingFuncName = "<unknown>";

        // Starts at index 2 and skips every Logger frame, so the first frame outside Logger names
        // the caller, as in [1] MainActivity.onCreate: hello.
        for (int i = 2; i < traceElements.length; i++) {
            if (!traceElements[i].getClassName().equals(Logger.class.getName())) {
                String className = traceElements[i].getClassName();
                className = className.substring(className.lastIndexOf('.') + 1);
                callingFuncName = className + "." + traceElements[i].getMethodName();
                break;
            }
        }

        return String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), callingFuncName, msg);
    }

    private static String callerTag() {
        StackTraceElement[] traceElements = new Throwable().getStackTrace();
        StackTraceElement callerElement = traceElements[2];
        String className = callerElement.getClassName();
        return String.format("%s.%s(L:%d)", className.substring(className.lastIndexOf(".") + 1), callerElement.getMethodName(), callerElement.getLineNumber());
    }

    public static void logStackTrace() {
        StackTraceElement[] traces;
        traces = new Throwable().getStackTrace();
        if (traces != null) {
            logWithAppTag("=============printStack=============");

            StringBuilder builder = new StringBuilder();
            // Includes this method's own frame first, each frame written as class>>method:line on
            // its own line.
            for (int i = 0; i < traces.length; i++) {
                String trace = traces[i].getClassName() + ">>" + traces[i].getMethodName() + ":" + traces[i].getLineNumber();
                builder.append(trace + "\n");
            }
            logWithAppTag(builder.toString());
        }
    }
    
    public static void writeLogToFile(Context context, boolean append, String str) {
        try {
            // The file is log/log.log under the app's external files directory; with append false
            // each call replaces its contents.
            File dir = context.getExternalFilesDir("log");
            dir.mkdirs();
            File f = new File(dir.getAbsolutePath(), "log.log");
            if (!f.exists()) {
                f.createNewFile();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            
            FileOutputStream fos = new FileOutputStream(f, append);
            StringBuffer stringBuffer = new StringBuffer();
            // Each entry is a header line with the local time in yyyy-MM-dd HH:mm:ss followed by
            // the text, written as UTF-8.
            stringBuffer.append("-----------" + dateFormat.format(new Date()) + "------------\n").append(str + "\n");
            fos.write(stringBuffer.toString().getBytes("utf-8"));
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        
    }
}
