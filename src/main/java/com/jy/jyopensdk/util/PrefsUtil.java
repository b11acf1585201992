/*
 * Stores and reads strings in the private "openadx" SharedPreferences file. putString writes
 * synchronously with commit, and getString returns an empty string when the key is absent.
 */
package com.jy.jyopensdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor edit = context.getSharedPreferences("openadx", 0).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences("openadx", 0).getString(key, "");
    }
}
