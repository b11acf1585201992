/*
 * Sends log lines through a Handler, so android.util.Log runs on the handler's thread rather than
 * the caller's. error and debug put the tag and value in a map and post it with a level code.
 * handleMessage then writes the value at that level with a "--" prefix. Nothing is written unless
 * isDebug is true at the moment the message is handled, not when it is sent.
 */
package com.jy.jyopensdk.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class DebugLogger {
    public static DebugLogger instance = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * first getInstance call must come from a thread that has a Looper, such as the UI thread.
     */
    public Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDebug) {
                Map<String, String> map = (Map<String, String>) msg.obj;
                // Codes 1 to 5 mean verbose, debug, info, warn and error; any other code logs
                // nothing.
                switch (msg.what) {
                    case 1:
                        Log.v(map.get("tag"), "--" + map.get("value"));
                        break;
                    case 2:
                        Log.d(map.get("tag"), "--" + map.get("value"));
                        break;
                    case 3:
                        Log.i(map.get("tag"), "--" + map.get("value"));
                        break;
                    case 4:
                        Log.w(map.get("tag"), "--" + map.get("value"));
                        break;
                    case 5:
                        Log.e(map.get("tag"), "--" + map.get("value"));
                        break;
                    default:
                        break;
                }
            }
        }
    };

    public boolean isDebug = false;

    public static DebugLogger getInstance() {
        if (instance == null) instance = new DebugLogger();
        return instance;
    }

    public final void error(String tag, String value) {
        Message message = new Message();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("tag", tag);
        hashMap.put("value", value);
        message.obj = hashMap;
        message.what = 5;
        this.handler.sendMessage(message);
    }

    public final void debug(String tag, String value) {
        Message message = new Message();
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("tag", tag);
        hashMap.put("value", value);
        message.obj = hashMap;
        message.what = 2;
        this.handler.sendMessage(message);
    }
}
