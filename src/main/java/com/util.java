/*
 * Stores the latest show time and canum in static fields, so every instance and every caller
 * shares one copy.
 */
package com;

import android.app.Activity;

/**
 * 展示计时：记录本次展示的时间和广告位的canum
 */
public class util {
    public static long showTime;
    public static int canum;

    public void ResetTimer(Activity activity, int canum) {
        util.showTime = System.currentTimeMillis();
        util.canum = canum;
    }
}
