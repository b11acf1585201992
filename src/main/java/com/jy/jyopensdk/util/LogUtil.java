/*
 * Wraps android.util.Log so debug, error and info messages are written only while the static debug
 * flag is true. The flag starts false, and setDebug changes it for the whole process.
 */
package com.jy.jyopensdk.util;

import android.util.Log;

public class LogUtil {
    public static boolean debug = false;

    public static void setDebug(boolean level) {
        debug = level;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void d(String tag, String msg) {
        if (debug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (debug)
            Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (debug)
            Log.i(tag, msg);
    }

}
