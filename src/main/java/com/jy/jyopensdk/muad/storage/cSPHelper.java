package com.jy.jyopensdk.muad.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.jy.jyopensdk.muad.adnet.core.MyApplication;

public class cSPHelper {
    public static volatile cSPHelper aInstance;
    public final SharedPreferences bSP;

    public static final String SP_NAME="musdk_open";
    public static final String SP_USER="user_info";
    public static final String SP_DEVICE_JSON="device_info_json";
    public static final String SP_AD_DATA="data_adconfig";
    public static final String SP_DEVICETYPE ="device_type";
    public static final String SP_DEVICEID ="device_id";



    public cSPHelper(Context context){
        // The file name is SP_NAME plus the package name, e.g. "musdk_open" + "com.example.app"
        // gives "musdk_opencom.example.app".
        bSP = context.getSharedPreferences(SP_NAME+context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking. aInstance is volatile so other threads never see a half-built
     * instance. The application context must be set before the first call.
     */
    public static cSPHelper aGetInstance(){
        if(aInstance==null){
            synchronized (cSPHelper.class){
                if(aInstance==null){
                    aInstance=new cSPHelper(MyApplication.getContext());
                }
            }
        }
        return aInstance;
    }

    public void putFloat2(String key, float f) {
        // apply() updates memory at once and writes to disk later, reporting no failure.
        bSP.edit().putFloat(key, f).apply();
    }

    public String aGetDeviceId(){
        // Returns "" when no device id has been stored.
        return bGetString(SP_DEVICEID,"");
    }

    public void aPutString(String key, String str) {
        bSP.edit().putString(key, str).apply();
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a different type. The same
     * holds for getLong and getString.
     */
    public float getFloat(String key, float defaultValue){
        return bSP.getFloat(key,defaultValue);
    }

    public String bGetDeviceType(){
        return bGetString(SP_DEVICETYPE,"");
    }

    public String bGetString(String key, String defaultValue){
        return bSP.getString(key, defaultValue);
    }

    public void cSetDeviceId(String str){
        this.aPutString(SP_DEVICEID,str);
    }

    public void dSetDeviceType(String str){
        this.aPutString(SP_DEVICETYPE,str);
    }

    public String getAdDataJson() {
        return bGetString(SP_AD_DATA, "");
    }

    public String getDeviceJson() {
        return bGetString(SP_DEVICE_JSON, "");
    }

    public String getUser() {
        return bGetString(SP_USER, "");
    }

    public void putAdDataJson(String str){
        aPutString(SP_AD_DATA,str);
    }

    public void putDeviceJson(String str){
        aPutString(SP_DEVICE_JSON,str);
    }

    public void putUser(String str){
        aPutString(SP_USER,str);
    }
    /**
     * 保存long值
     */
    public void putLong2(String key, long l) {
        bSP.edit().putLong(key, l).apply();
    }

    /**
     * 获取long值
     */
    public Long getLong(String key, long defaultValue) {
        // The primitive result is boxed, so it is never null.
        return bSP.getLong(key, defaultValue);
    }
}
