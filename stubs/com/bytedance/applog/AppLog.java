package com.bytedance.applog;

import android.content.Context;

/** Stand-in for ByteDance applog's AppLog (outside SDK, not served by any registry): init keeps the config and does nothing else. */
public class AppLog {
    public static Context context;
    public static InitConfig config;

    public static void init(Context context, InitConfig config) {
        AppLog.context = context;
        AppLog.config = config;
    }
}
