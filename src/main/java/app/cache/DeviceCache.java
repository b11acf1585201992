/*
 * Keeps one process-wide PhoneDevice parsed with Gson from the device JSON in SPHelper.
 * getInstance creates the holder and reads the stored JSON once. getPhoneDevice retries the read
 * while the field is null and otherwise substitutes an empty PhoneDevice, so the getters never
 * dereference null. saveDevice updates memory and storage from the same string.
 */
package app.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jy.jysdk.adnet.http.request.PhoneDevice;

import com.jy.jyopensdk.muad.storage.SPHelper;

/**
 * Process-wide holder of the device record. It is loaded lazily from SPHelper as JSON and
 * kept in memory after the first read.
 */
public final class DeviceCache {

    public static final String cacheKey = "a";
    public PhoneDevice phoneDevice;

    public static DeviceCache instance;

    public static DeviceCache getInstance() {

        if (instance == null) {
            synchronized (DeviceCache.class) {
                if (instance == null) {
                    instance = new DeviceCache();
                    String deviceJson = SPHelper.getInstance().getDeviceJson();
                    instance.phoneDevice = new Gson().fromJson(deviceJson, PhoneDevice.class);
                }
            }
        }
        return instance;
    }

    public synchronized PhoneDevice getPhoneDevice() {

        if (instance == null) {
            return new PhoneDevice();
        }
        if (instance.phoneDevice == null) {
            String json = SPHelper.getInstance().getDeviceJson();
            instance.phoneDevice = new Gson().fromJson(json, PhoneDevice.class);
        }

        if (instance.phoneDevice == null) {
            instance.phoneDevice = new PhoneDevice();
        }
        return instance.phoneDevice;
    }

    public String getMuid() {

        String muid = getPhoneDevice().getMuid();
        // A missing muid becomes "", so callers can test for emptiness without a null check.
        return muid == null ? "" : muid;
    }

    public int getDeviceType() {

        return getPhoneDevice().getTdevice();
    }

    public boolean isValid() {

        // Both parts are required: tdevice 2 with a null muid gives "" and so false, as does a
        // non-empty muid with tdevice 0.
        return getDeviceType() > 0 && !TextUtils.isEmpty(getMuid());
    }


    public boolean saveDevice(String deviceJson) {
        if (TextUtils.isEmpty(deviceJson)) {
            return false;
        }
        // Uses the static instance directly, so getInstance must have been called before; null or
        // empty JSON returns false without touching either copy.
        instance.phoneDevice = new Gson().fromJson(deviceJson, PhoneDevice.class);

        SPHelper.getInstance().putDeviceJson(deviceJson);
        return true;
    }
}
