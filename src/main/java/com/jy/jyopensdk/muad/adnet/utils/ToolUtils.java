/*
 * Finds a User-Agent string, preferring the WebView default for the application context and
 * falling back to the http.agent system property.
 */
package com.jy.jyopensdk.muad.adnet.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.jy.jyopensdk.muad.adnet.core.MyApplication;

public class ToolUtils {
    /**
     * 设备默认的User-Agent。没有context或WebView不可用时取系统属性http.agent，都没有时返回""。
     */
    public static String getUA() {
        String ua = null;
        try {
            // getContext may return null, in which case the WebView lookup is skipped.
            Context context = MyApplication.getContext();
            if (context != null) {
                ua = WebSettings.getDefaultUserAgent(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(ua)) {
            ua = System.getProperty("http.agent");
        }
        // Never returns null.
        return ua == null ? "" : ua;
    }
}
