/*
 * Routes statistics messages to DebugLogger under one fixed tag: what 1 logs message.obj as an
 * error, what 2 logs it as debug, and any other code is dropped. A single instance is created
 * lazily, and its handler binds to the Looper of the thread that first calls getInstance.
 */
package com.jy.jyopensdk.util;

import android.os.Handler;
import android.os.Message;

public final class StatHelper {

    public static StatHelper instance = null;

    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    // The obj of every what 1 or 2 message must be non-null, since toString is
                    // called on it.
                    DebugLogger.getInstance().error("JYSDK_统计：", message.obj.toString());
                    return;
                case 2:
                    DebugLogger.getInstance().debug("JYSDK_统计：", message.obj.toString());
                    return;
                default:
                    return;
            }
        }
    };

    public static StatHelper getInstance() {
        if (instance == null) {
            instance = new StatHelper();
        }
        return instance;
    }
}
