/*
 * Device record that DataManager serializes with Gson; it sets muid from the stored device id and
 * always sets tdevice to 1.
 */
package com.jy.jysdk.adnet.http.request;

/**
 * 设备信息：muid为设备id，tdevice为设备类型（1手机，2平板）
 */
public class PhoneDevice {
    public String muid;
    public int tdevice;

    public String getMuid() {
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public int getTdevice() {
        return tdevice;
    }

    public void setTdevice(int tdevice) {
        this.tdevice = tdevice;
    }
}
