/*
 * Builds the JSON body of the init request from the app fields of AdSdkConfig.config, a cached
 * device record, a cached user record and the configured slots. The device and user caches are
 * filled on first need and always read back from the cache. AdSdkConfig.config must be set before
 * getSdkInfo or getRequestAppInfo runs, or they throw NullPointerException.
 */
package app.ad.sdk.util;

import com.google.gson.Gson;
import com.jy.jyopensdk.muad.adnet.utils.DeviceInfo;
import com.jy.jyopensdk.muad.storage.SPHelper;
import com.jy.jysdk.adnet.http.request.MobileUser;
import com.jy.jysdk.adnet.http.request.PhoneDevice;
import com.jy.jysdk.adnet.http.request.RequestAppInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import app.ad.sdk.config.AdSdkConfig;
import app.cache.DeviceCache;
import app.cache.UserCache;

/**
 * 组装初始化请求和上报所需的应用、设备、用户信息
 */
public class DataManager {
    public static DataManager instance;
    public Gson gson = new Gson();

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    /**
     * 初始化请求：应用信息、设备、用户和配置中的广告位
     */
    public String getSdkInfo() {
        // LinkedHashMap keeps the JSON keys in the order app, device, user, slots.
        Map<String, Object> sdkInfo = new LinkedHashMap<>();
        sdkInfo.put("app", getRequestAppInfo());
        sdkInfo.put("device", getPhoneDevice());
        sdkInfo.put("user", getMobileUser());
        sdkInfo.put("slots", AdSdkConfig.config.getSlotInfos());
        return gson.toJson(sdkInfo);
    }

    public RequestAppInfo getRequestAppInfo() {
        RequestAppInfo appInfo = new RequestAppInfo();
        appInfo.setId(AdSdkConfig.config.getAppId());
        appInfo.setAppver(AdSdkConfig.config.getVersionName());
        appInfo.setAppqd(AdSdkConfig.config.getChannelId());
        return appInfo;
    }

    /**
     * 缓存中没有有效的设备信息时，用已保存的设备id生成并保存
     */
    public PhoneDevice getPhoneDevice() {
        // A device record is built only when the cache reports itself invalid. muid comes from the
        // id SPHelper stored, or "" if none, and tdevice is fixed at 1.
        if (!DeviceCache.getInstance().isValid()) {
            PhoneDevice phoneDevice = new PhoneDevice();
            phoneDevice.setMuid(SPHelper.getInstance().getDeviceId());
            phoneDevice.setTdevice(1);
            DeviceCache.getInstance().saveDevice(gson.toJson(phoneDevice));
        }
        // Returns the record read from the cache, not the object built just above.
        return DeviceCache.getInstance().getPhoneDevice();
    }

    /**
     * 缓存中没有客户端ip时，取本机ip并保存
     */
    public MobileUser getMobileUser() {
        // The user record is rebuilt only when the cache lacks a client ip; getIP yields "" when
        // no IPv4 address is found.
        if (UserCache.getInstance().hasNoCip()) {
            MobileUser mobileUser = new MobileUser();
            mobileUser.setCip(DeviceInfo.getIP(true));
            UserCache.getInstance().saveUser(gson.toJson(mobileUser));
        }
        return UserCache.getInstance().getUser();
    }
}
