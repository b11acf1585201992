/*
 * Thin wrapper over android.util.Log where every level, errors included, stays silent unless the
 * static debug flag is true.
 */
package app.ad.sdk.util;

import android.util.Log;

/**
 * SDK内部日志，debug为false时不输出
 */
public class Logger {
    /**
     * Starts off; setDebug changes it for the whole process.
     */
    public static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void debug(String tag, String msg) {
        if (debug)
            Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debug)
            Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (debug)
            Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (debug)
            Log.e(tag, msg);
    }
}
