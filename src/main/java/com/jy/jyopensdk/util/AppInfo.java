/*
 * Holds process-wide static SDK state (device id, ad configuration, screen size, flags, video
 * listener) and keeps a persistent device id in SPHelper. getOrCreateDeviceId returns the stored
 * id when both it and its type are non-empty. Otherwise it makes one with generateDeviceId and
 * stores it with type "custom", so later calls return the same id.
 */
package com.jy.jyopensdk.util;

import android.content.Context;

import com.jy.jyopensdk.muad.MUAdConfig;
import com.jy.jyopensdk.muad.storage.SPHelper;

import java.util.HashMap;
import java.util.Map;

public final class AppInfo {
    public static Map<String, Object> extras = new HashMap();
    public static String deviceId;
    public static MUAdConfig adConfig;
    public static int widthPixels, heightPixels;
    public static boolean verify = false;
    public static boolean isEmulator;
    public static JYVideoListener videoListener = null;
    /**
     * A new id, stored with type "custom", is generated unless a non-empty id is stored with a
     * type.
     */
    public static String getOrCreateDeviceId(Context context){
        if(SPHelper.getInstance().getDeviceId().equals("") || SPHelper.getInstance().getDeviceType().equals("")){
            String id = generateDeviceId();
            SPHelper.getInstance().setDeviceId(id);
            SPHelper.getInstance().setDeviceType("custom");
            return id;
         }
        return SPHelper.getInstance().getDeviceId();
    }
    public static boolean hasDeviceId(Context context){
       // Only the id is checked, so a stored id with no type still counts as present.
       if(SPHelper.getInstance().getDeviceId().equals("")){
           return false;
       }
       return true;
    }
    // 当前毫秒时间戳加三个随机小写字母
    public static String generateDeviceId(){

        long time = System.currentTimeMillis();
        String id = time + "";
        String suffix = "";
        for (int i = 0; i < 3; i++) {
            // Math.random() is below 1, so c lies in 97..122, the lowercase letters.
            int c = (int)(Math.random() * 26) + 97;
            suffix += (char)c;
        }
        // For a time of 1234 and letters "abc", the id is "1234abc".
        id += suffix;
        return id;
    }
}
