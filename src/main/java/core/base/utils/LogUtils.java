/*
 * Maps each short or long logging name onto one of four Logger methods: plain debug, tagged debug,
 * info and error.
 */
package core.base.utils;

import com.privilor.hxs.util.Logger;

/**
 * The older screens' debug log, written through the program's own {@link Logger}.
 */
public class LogUtils {
    public static void debug(String msg) {
        Logger.logDebug(msg);
    }

    public static void d(String msg) {
        Logger.logDebug(msg);
    }

    /**
     * With a tag, the message goes through tagged debug. d, debug and log without a tag write the
     * same untagged debug line.
     */
    public static void d(String tag, String msg) {
        Logger.logTagDebug(tag, msg);
    }

    public static void i(String msg) {
        Logger.logInfo(msg);
    }

    public static void info(String msg) {
        Logger.logInfo(msg);
    }

    public static void log(String msg) {
        Logger.logDebug(msg);
    }

    public static void log(String tag, String msg) {
        Logger.logTagDebug(tag, msg);
    }

    public static void e(String msg) {
        Logger.logError(msg);
    }
}
