/*
 * Builds the device and app description that goes with an ad request and turns it into JSON. A
 * single shared instance is reached through getInstance, and getApiJson serializes the RequestObj
 * that getApiRequest fills. getApiRequest mixes fixed protocol values with live readings from
 * system services: network type, SIM operator, IMEI, Android ID, display orientation and density,
 * tablet detection and Wi-Fi details. Most readers go through MyApplication.getContext(), so that
 * context must be set before any request is built. Several other helpers read build fields,
 * memory, storage, assets or serial numbers and return defaults when a lookup fails.
 */
package com.jy.jyopensdk.muad.adnet.http.util;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.jy.jyopensdk.muad.adnet.core.MyApplication;
import com.jy.jyopensdk.muad.adnet.http.obj.RequestObj;
import com.jy.jyopensdk.muad.adnet.utils.ToolUtils;
import com.jy.jyopensdk.muad.adnet.utils.DeviceInfo;
import com.jy.jyopensdk.muad.storage.SPHelper;
import com.jy.jyopensdk.util.AppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Lazily created singleton; its only instance state is the Gson used for serialization.
 */
public class PhoneInfoUtil {
    public static final String TAG = "PhoneInfoUtil";
    /**
     * Volatile so a thread that sees a non-null value also sees the fully constructed object under
     * the double-checked locking in getInstance.
     */
    public static volatile PhoneInfoUtil mInfoUtil = null;
    /**
     * Reused for every serialization done by getApiJson.
     */
    public Gson mGson;

    public PhoneInfoUtil() {
        mGson = new Gson();
    }

    /**
     * The first null check skips the lock once the instance exists, and the second check inside
     * the lock stops two racing threads from each creating an instance.
     */
    public static PhoneInfoUtil getInstance() {
        if (mInfoUtil == null) {
            synchronized (PhoneInfoUtil.class) {
                if (mInfoUtil == null) {
                    mInfoUtil = new PhoneInfoUtil();
                }
            }
        }
        return mInfoUtil;
    }

    /**
     * slotType is passed through unchanged as the request slot type.
     */
    public String getApiJson(String slotId, int slotType) {
        // Each call builds a fresh RequestObj, so every JSON string carries its own random request
        // id.
        return mGson.toJson(getApiRequest(slotId, slotType));
    }

    /**
     * Fills one request per ad slot, combining constants (client version, OS code, id types, https
     * and durations) with values read from the device each time it is called.
     */
    private RequestObj getApiRequest(String slotId, int slotType) {
        RequestObj res = new RequestObj();
        res.setRequestid(UUID.randomUUID().toString());
        res.setCver("2.1.7");
        res.setCua(ToolUtils.getUA());
        res.setVos(Build.VERSION.RELEASE);
        res.setC_os(0);
        res.setMuidtype(1);
        // getImei returns "" rather than null, so the serialized muid is an empty string when no
        // IMEI is available.
        res.setMuid(getImei());
        res.setConn(getConnState());
        res.setImsi(" ");
        // The carrier code is based only on the SIM operator string, without the SIM-ready and
        // mobile-data checks that getCellularOperatorType adds.
        res.setCarrier(getSubscriptionOperatorType(MyApplication.getContext()));
        res.setCip(DeviceInfo.getIP(true));
        res.setCipv6(" ");
        // The coaid comes from the SPHelper store rather than from a system service.
        String coaid = SPHelper.getInstance().getDeviceId();
        res.setCoaid(coaid);
        res.setCiptype(0);
        res.setHttpstype(0);
        res.setSupdp(1);
        // the measured screen size is not reported; fixed sizes are sent instead
        getWidthAndHeight();
        res.setCw(1080);
        res.setCh(2160);
        res.setAw(1080);
        res.setAh(1920);
        res.setVendor(Build.BRAND);
        res.setModel(Build.MODEL);
        res.setTdevice(getTdevice());
        res.setCori(getScreenChange());
        res.setCmac(DeviceInfo.getMac());
        res.setDensity(getDensity(MyApplication.getContext()));
        res.setAid(getAndroidId());
        res.setApppack(AppInfo.adConfig.getApplicationId());
        res.setAppname(AppInfo.adConfig.getAppName());

        res.setAppver(AppInfo.adConfig.getVersionName());
        res.setSlotid(slotId);
        res.setSlottype(slotType);
        res.setMinduration(0);
        res.setMaxduration(0);

        // The WifiInfo is looked up once for the BSSID and again for the SSID, so the two values
        // come from separate queries.
        res.setWifimac(getWifiInfo(MyApplication.getContext()).getBSSID());
        res.setWifi(getWifiInfo(MyApplication.getContext()).getSSID());
        return res;
    }



    /**
     * Maps the label from getCurrentNetType to a numeric code: wifi 1, 2G 2, 3G 3, 4G 4.
     * Everything else gets 0, including "" for an unlisted mobile subtype or non-mobile transport
     * and "null" when there is no active network.
     */
    private int getConnState() {
        String connected = getCurrentNetType(MyApplication.getContext().getApplicationContext());
        if (connected.equals("wifi")) {
            return 1;
        } else if (connected.equals("2G")) {
            return 2;
        } else if (connected.equals("3G")) {
            return 3;
        } else if (connected.equals("4G")) {
            return 4;
        } else {
            return 0;
        }
    }

    /**
     * Returns "wifi", "2G", "3G" or "4G" for recognized connections, the literal string "null"
     * when there is no active network, and "" otherwise. For example, a mobile network with
     * subtype HSDPA gives "3G".
     */
    private String getCurrentNetType(Context context) {
        String type = "";
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            // The subtype is only consulted for mobile connections; for Wi-Fi it is read but
            // unused.
            int subType = info.getSubtype();
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                type = "wifi";
                return type;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS || subType == TelephonyManager.NETWORK_TYPE_EDGE) {
                    type = "2G";
                    return type;
                } else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA || subType == TelephonyManager.NETWORK_TYPE_EVDO_A || subType == TelephonyManager.NETWORK_TYPE_EVDO_0 || subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    type = "3G";
                    return type;
                } else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
                    type = "4G";
                    return type;
                }
            }
        } else {
            type = "null";
        }
        return type;
    }
    /**
     * The cast truncates the density scale, so 2.75 becomes 2 and 1.5 becomes 1.
     */
    private int getDensity(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)density;
    }


    /**
     * Never returns null. On API 28 and later the IMEI is not queried and "" is returned. On 26
     * and 27 TelephonyManager.getImei is used, and an empty, missing or refused (no phone-state
     * permission) value becomes "". Below 26 nothing is read, so the result is also "".
     */
    private String getImei() {
        String deviceId;
        TelephonyManager telephonyManager = (TelephonyManager) MyApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 28) {
            deviceId = "";
        } else {
            deviceId = null;
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    deviceId = telephonyManager.getImei();
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
            }
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = "";
            }
        }
        return deviceId;
    }

    /**
     * Returns -1 when the SIM is not in the ready state and -2 when mobile data is reported off or
     * cannot be read. Otherwise it maps the MCC+MNC string from getSimOperator to 1, 2 or 3, or to
     * 0 for any code not listed.
     */
    public static int getCellularOperatorType(Context context) {
        if (!hasSim(context)) {
            return -1;
        } else if (!isMobileDataEnabled(context)) {
            return -2;
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imis = telephonyManager.getSimOperator();
            // The code lists here match getSubscriptionOperatorType except that "46008" is absent
            // from the group that returns 1, so that code yields 0 in this method.
            if ("46001".equals(imis) || "46006".equals(imis) || "46009".equals(imis)) {
                return 2;
            } else if ("46000".equals(imis) || "46002".equals(imis) || "46004".equals(imis) || "46007".equals(imis)) {
                return 1;
            } else {
                return "46003".equals(imis) || "46005".equals(imis) || "46011".equals(imis) ? 3 : 0;
            }
        }
    }

    /**
     * Maps the MCC+MNC string from getSimOperator straight to 1, 2 or 3 with no SIM or data
     * checks. An empty or unlisted operator string gives 0.
     */
    public static int getSubscriptionOperatorType(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imis = telephonyManager.getSimOperator();
        if ("46001".equals(imis) || "46006".equals(imis) || "46009".equals(imis)) {
            return 2;
        }

        if ("46000".equals(imis) || "46002".equals(imis) || "46004".equals(imis) || "46007".equals(imis) || "46008".equals(imis)) {
            return 1;
        }

        return "46003".equals(imis) || "46005".equals(imis) || "46011".equals(imis) ? 3 : 0;
    }

    /**
     * Only SIM_STATE_READY counts as having a SIM; absent, locked or unknown states all return
     * false.
     */
    public static boolean hasSim(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        return telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * Reads the mobile-data setting through the non-public getMobileDataEnabled by reflection. Any
     * failure, including a missing method or a null result on unboxing, is caught and reported as
     * false.
     */
    public static boolean isMobileDataEnabled(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            Method method = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true);
            return (Boolean) method.invoke(connectivityManager);
        } catch (Throwable t) {
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
        }
        return false;
    }

    /**
     * Reads the stream line by line and appends "\n" after every line, including the last, so
     * "a\nb" comes back as "a\nb\n" and an empty stream gives "". The stream is not closed here;
     * the caller closes it.
     */
    private String readTextFromFile(InputStream inputStream) throws Exception {
        InputStreamReader inputReader = new InputStreamReader(inputStream);
        BufferedReader bufReader = new BufferedReader(inputReader);
        String line = "";
        StringBuffer result = new StringBuffer("");
        while ((line = bufReader.readLine()) != null) {
            result.append(line);
            result.append("\n");
        }
        return result.toString();
    }

    /**
     * On API 26 and later it uses Build.getSerial, which can throw SecurityException without the
     * phone-state permission. The exception is caught and logged, and the initial "" is returned.
     */
    public static String getSN() {
        String serial = "";
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                serial = Build.getSerial();
            } else {
                serial = Build.SERIAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("e", "\u8bfb\u53d6\u5e8f\u5217\u53f7\u5f02\u5e38\uff1a" + e.toString());
        }
        return serial;
    }

    /**
     * Falls back to 0 if the package lookup throws; the two sibling methods below return null in
     * the same case.
     */
    private synchronized int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    private synchronized String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private synchronized String getPackageName(Context context) {
        String packageNames = null;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            packageNames = pi.packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageNames;
    }

    /**
     * Returns the current connection info of the Wi-Fi service; getApiRequest reads the BSSID and
     * SSID from it.
     */
    private WifiInfo getWifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        return wifi.getConnectionInfo();
    }

    private String getmodel() {
        return Build.MODEL;
    }

    private String getdisplay() {
        return Build.DISPLAY;
    }

    private String getfingerprint() {
        return Build.FINGERPRINT;
    }

    private String getboard() {
        return Build.BOARD;
    }

    private String getbrand() {
        return Build.BRAND;
    }

    private String getdevice() {
        return Build.DEVICE;
    }

    private String getid() {
        return Build.ID;
    }

    private String getmanufacturer() {
        return Build.MANUFACTURER;
    }

    private String getproduct() {
        return Build.PRODUCT;
    }


    private String gettags() {
        return Build.TAGS;
    }


    private String getcpuabi() {
        return Build.CPU_ABI;
    }

    private String getcpuabi2() {
        return Build.CPU_ABI2;
    }

    /**
     * Returns {shorter side, longer side} of the default display, so a landscape 2160x1080 reading
     * becomes {1080, 2160}.
     */
    private int[] getWidthAndHeight() {
        int[] WandH = new int[2];
        int screenHeight = 0;
        int screenWidth = 0;
        WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        // Swapping the sides in landscape keeps the result independent of the current rotation.
        if (height >= width) {
            screenWidth = width;
            screenHeight = height;
        } else {
            screenWidth = height;
            screenHeight = width;
        }
        WandH[0] = screenWidth;
        WandH[1] = screenHeight;
        return WandH;
    }

    /**
     * Reads ANDROID_ID from secure settings; the value is passed to the request as is.
     */
    private String getAndroidId() {
        ContentResolver contentResolver = MyApplication.getContext().getContentResolver();
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
    }

    /**
     * Only ORIENTATION_LANDSCAPE gives 1; portrait and undefined orientations give 0.
     */
    private int getScreenChange() {
        int orientation = MyApplication.getContext().getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Device type code for the request: 2 when isPad finds a diagonal of at least 10 inches,
     * otherwise 1.
     */
    private int getTdevice() {
        int device_mode = 1;
        if (isPad()) {
            device_mode = 2;
            return device_mode;
        } else {
            device_mode = 1;
            return device_mode;
        }
    }

    /**
     * Estimates the physical diagonal from pixel counts and dpi on each axis.
     */
    private boolean isPad() {
        WindowManager wm = (WindowManager) MyApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Pixels divided by dpi gives inches per side. For example, 1080 px at 400 dpi is 2.7 in
        // and 1920 px at 400 dpi is 4.8 in, so the diagonal is sqrt(7.29 + 23.04), about 5.5 in,
        // which is not a tablet.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // screen diagonal in inches
        double screenInches = Math.sqrt(x + y);
        return screenInches >= 10.0;// 10 inches or more counts as a tablet
    }

    /**
     * Returns the asset's text via readTextFromFile, or null if the asset cannot be opened or
     * read.
     */
    private String getStringByAssfile(Context context, String fileName) {
        InputStream is = null;
        String content = null;
        try {
            is = context.getAssets().open(fileName);
            content = readTextFromFile(is);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally so the asset stream is released whether or not reading
            // succeeded.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }

    /**
     * Reads the ro.serialno system property through reflection on the non-public SystemProperties
     * class. A missing property gives "unknown", and any reflection failure is swallowed, leaving
     * null.
     */
    private String getSerno() {
        String serial = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is static, so the Class object passed as the receiver is ignored by invoke.
            serial = (String) (get.invoke(c, "ro.serialno", "unknown"));
        } catch (Exception e) {
        }
        return serial;
    }

    private String getGname() {
        return "";
    }

    private String getHardwareaddress() {
        return "";
    }

    /**
     * Reports total device memory, not available memory, in whole megabytes.
     */
    private String getRAM() {
        ActivityManager activityManager = (ActivityManager) MyApplication.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes; 4294967296 / 1024 / 1024 gives "4096MB", and integer division
        // drops any remainder.
        return memoryInfo.totalMem / 1024 / 1024 + "MB";
    }

    private String getMac() {
        WifiManager wifiManager = (WifiManager) MyApplication.getContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * Reports the total size of the data partition in whole megabytes. The StringBuffer built from
     * block counts and sizes is not part of the returned value.
     */
    private String getROM() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long totalBlocks = stat.getBlockCountLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        StringBuffer Storageinfo = new StringBuffer();
        Storageinfo.append("\u53ef\u7528block\u6570:" + String.valueOf(availableBlocks));
        Storageinfo.append("block\u603b\u6570:" + String.valueOf(totalBlocks));
        Storageinfo.append("\r\n" + " \u6bcf\u4e2ablock\u5927\u5c0f:" + String.valueOf(blockSize));
        Storageinfo.append("\r\n" + " \u53ef\u7528ROM:" + String.valueOf(availableBlocks * blockSize) + "B");
        Storageinfo.append(" \u603bROM:" + String.valueOf(blockSize * totalBlocks) + "B");
        // Total bytes are block size times block count; for example, 4096 * 30000000 =
        // 122880000000 bytes, which divides to 117187MB.
        return blockSize * totalBlocks / 1024 / 1024 + "MB";
    }

}
