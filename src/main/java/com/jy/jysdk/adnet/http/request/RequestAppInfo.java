/*
 * App section of the init request, filled by DataManager from AdSdkConfig.config: id from the app
 * id, appver from the version name and appqd from the channel id. Gson uses these field names as
 * the JSON keys.
 */
package com.jy.jysdk.adnet.http.request;

/**
 * 应用信息：id为appId，appver为版本名，appqd为渠道
 */
public class RequestAppInfo {
    public String id;
    public String appver;
    public String appqd;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getAppqd() {
        return appqd;
    }

    public void setAppqd(String appqd) {
        this.appqd = appqd;
    }
}
