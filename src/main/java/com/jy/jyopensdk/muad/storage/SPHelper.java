/*
 * Wraps one private SharedPreferences file as a lazily built process-wide singleton. Typed put and
 * get pairs write and read it, and the named helpers fix the keys for the device id and type and
 * for the user, device and ad-config JSON strings. Every write goes through apply, so a read sees
 * the new value at once while the disk write is queued.
 */
package com.jy.jyopensdk.muad.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.jy.jyopensdk.muad.adnet.core.MyApplication;

public class SPHelper {
    public static volatile SPHelper instance;
    public final SharedPreferences sp;

    public static final String SP_NAME="musdk_open";
    public static final String SP_USER="user_info";
    public static final String SP_DEVICE_JSON="device_info_json";
    public static final String SP_AD_DATA="data_adconfig";
    public static final String SP_DEVICETYPE ="device_type";
    public static final String SP_DEVICEID ="device_id";



    public SPHelper(Context context){
        // The file name is SP_NAME with the package name appended and no separator, so
        // "com.example.app" gives "musdk_opencom.example.app".
        sp = context.getSharedPreferences(SP_NAME+context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking. instance is volatile so other threads never see a half-built
     * instance. The application context must be set before the first call.
     */
    public static SPHelper getInstance(){
        if(instance==null){
            synchronized (SPHelper.class){
                if(instance==null){
                    instance=new SPHelper(MyApplication.getContext());
                }
            }
        }
        return instance;
    }

    public void putFloat(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public String getDeviceId(){
        // The string getters default to "", so a key that was never written reads the same as a
        // stored empty string.
        return getString(SP_DEVICEID,"");
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public float getFloat(String key, float defaultValue){
        return sp.getFloat(key,defaultValue);
    }

    public String getDeviceType(){
        return getString(SP_DEVICETYPE,"");
    }

    public String getString(String key, String defaultValue){
        return sp.getString(key, defaultValue);
    }

    public void setDeviceId(String deviceId){
        // Passing null removes the key through SharedPreferences, after which getDeviceId returns
        // "".
        this.putString(SP_DEVICEID,deviceId);
    }

    public void setDeviceType(String deviceType){
        this.putString(SP_DEVICETYPE,deviceType);
    }

    public String getAdDataJson() {
        return getString(SP_AD_DATA, "");
    }

    public String getDeviceJson() {
        return getString(SP_DEVICE_JSON, "");
    }

    public String getUser() {
        return getString(SP_USER, "");
    }

    public void putAdDataJson(String json){
        putString(SP_AD_DATA,json);
    }

    public void putDeviceJson(String json){
        putString(SP_DEVICE_JSON,json);
    }

    public void putUser(String json){
        putString(SP_USER,json);
    }
    /**
     * 保存long值
     */
    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    /**
     * 获取long值
     */
    public Long getLong(String key, long defaultValue) {
        // The primitive long is boxed, so the result is never null: it is either the stored value
        // or defaultValue.
        return sp.getLong(key, defaultValue);
    }
}
