/*
 * Initializes the ad SDK in `init`, which checks its arguments, runs an emulator test and then
 * stores screen size and config in `AppInfo`. It then picks a device id: the IMEI below Android 10
 * when `READ_PHONE_STATE` is granted, otherwise an OAID from the miitmdid library, otherwise a
 * stored or newly made local id. With that id it calls `initDeviceInfo`, which builds
 * `AppInfo.extras` from network state, screen class, maker, model, OS version and carrier, and
 * clears `AppInfo.verify`. On the OAID path `initDeviceInfo` is called from the helper's
 * callbacks, so the timing of the map follows them. On a device judged an emulator, only an error
 * is logged and no id or extras are set.
 */
package com.jy.jyopensdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.jy.jyopensdk.muad.MUAdConfig;
import com.jy.jyopensdk.muad.adnet.core.MyApplication;
import com.jy.jyopensdk.muad.adnet.utils.Preconditions;
import com.jy.jyopensdk.muad.storage.OaidHelper;
import com.jy.jyopensdk.muad.storage.SPHelper;
import com.jy.jyopensdk.util.DSMiitHelper;
import com.jy.jyopensdk.util.AppInfo;
import com.jy.jyopensdk.util.LogUtil;
import com.jy.jyopensdk.util.DebugLogger;
import com.jy.jyopensdk.util.PrefsUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

/**
 * SDK的初始化类。
 */
public class JYOpenSDK {
    public final String TAG = "JYSDK";
    /**
     * SDK的初始化方法，用于初始化一些重要参数。
     * @param adConfig 配置SDK参数
     */
    public static void init(final Context context, final MUAdConfig adConfig){
        //校验传入的参数，为null则报错。
        Preconditions.checkNotNull(context, "Context is null, please check.");
        Preconditions.checkNotNull(adConfig, "MUAdConfig is null, please check.");
        //打印SDK版本。
        LogUtil.d("SDKInfo", "当前版本为1.0.0");
        //加载context
        MyApplication.initContext(context.getApplicationContext());
        //判断该终端是否为模拟器
        if (notHasLightSensorManager(context)) {
            DebugLogger.getInstance().error("odInitError", "模拟器不能展示广告");
        } else {
            //初始化获取屏幕大小
            AppInfo.widthPixels = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            AppInfo.heightPixels = context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
            //保存配置
            AppInfo.adConfig = adConfig;
            //Android 10 及以上且尚无设备号时获取oaid
            if((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)&&(!AppInfo.hasDeviceId(context))){
            //判断oaid是否导入
                try {
                    // Each `forName` throws `ClassNotFoundException` when the library is not
                    // bundled; that lands in the catch below, which makes a local id instead of
                    // calling `OaidHelper`.
                    Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                    Class.forName("com.bun.miitmdid.core.ErrorCode");
                    Class.forName("com.bun.supplier.IIdentifierListener");
                    Class.forName("com.bun.supplier.IdSupplier");

                    OaidHelper.initEntry(context);
                    OaidHelper.initOaid(context);
                } catch (Exception e) {
                    AppInfo.getOrCreateDeviceId(context);
                }
            }else if((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)&&(!SPHelper.getInstance().getDeviceType().equals("imei"))){
                // Without `READ_PHONE_STATE` the IMEI can't be read, so a local id is used
                // instead.
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    AppInfo.getOrCreateDeviceId(context);
                } else {
                    String deviceId = ((TelephonyManager) context.getSystemService(
                            Context.TELEPHONY_SERVICE)).getDeviceId();
                    if (deviceId == null || deviceId.equals("")) {
                        AppInfo.getOrCreateDeviceId(context);
                    } else {
                        SPHelper.getInstance().setDeviceId(deviceId);
                        SPHelper.getInstance().setDeviceType("imei");
                    }
                }
            }if (permissionHave(context, Manifest.permission.READ_PHONE_STATE)
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = tm.getDeviceId();
                // An empty IMEI builds device info with the stored or a new local id.
                if (!TextUtils.isEmpty(deviceId)) {
                    AppInfo.deviceId = deviceId;
                    initDeviceInfo(context, adConfig, deviceId);
                } else {
                    initDeviceInfo(context, adConfig, AppInfo.getOrCreateDeviceId(context));
                }
            } else {
                try {
                    Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                    Class.forName("com.bun.miitmdid.core.ErrorCode");
                    Class.forName("com.bun.supplier.IIdentifierListener");
                    Class.forName("com.bun.supplier.IdSupplier");

                    // The library entry is initialized only after all four class probes succeed,
                    // and before `InitSdk` is given `helper` as its listener.
                    JLibrary.InitEntry(context);
                    DSMiitHelper helper = new DSMiitHelper(new DSMiitHelper.AppIdsUpdater() {
                        @Override
                        public void OnError(String message) {
                            DebugLogger.getInstance().error("oaid获取失败", "message=" + message);
                            // An id already in `AppInfo.deviceId` is kept; only an empty one is
                            // replaced with the stored or a new local id.
                            if (TextUtils.isEmpty(AppInfo.deviceId)) {
                                // OAID获取失败时生成本地设备号
                                String temp = "";
                                // A local id is made only once and saved under `open_adeviceid`;
                                // later failures reuse it, so the id stays the same across
                                // launches.
                                if( PrefsUtil.getString(context,"open_adeviceid")==null ||
                                        PrefsUtil.getString(context,"open_adeviceid").equals("") ){
                                    String timestamp = "" + System.currentTimeMillis();
                                    // Each step casts `Math.random()*26+97` to an int from 97 to
                                    // 122, one letter a to z. A 13-digit millisecond timestamp
                                    // plus 18 letters gives a 31-character id.
                                    for(int i = 0; i < 18; i++) {
                                        int intVal = (int)(Math.random()*26+97);
                                        temp = temp + ((char)intVal);
                                    }
                                    PrefsUtil.putString(context ,"open_adeviceid",timestamp + temp);
                                }
                                AppInfo.deviceId = PrefsUtil.getString(context,"open_adeviceid");
                            }
                            // Runs whether or not an OAID was found, so the map is still built with
                            // the local id.
                            initDeviceInfo(context, adConfig, AppInfo.deviceId);
                        }

                        @Override
                        public void OnIdsAvalid(String oaid) {

                            // An empty OAID is treated like a failure and falls back to
                            // AppInfo.deviceId.
                            if (!oaid.isEmpty()) {
                                DebugLogger.getInstance().error("oaid获取成功", "oaid="+oaid);
                                // A non-empty OAID is passed straight in, and `initDeviceInfo`
                                // also stores it as `AppInfo.deviceId`.
                                initDeviceInfo(context, adConfig, oaid);
                            } else {
                                // OAID为空时生成本地设备号
                                String temp = "";
                                // Same once-only rule as `OnError`, but here `AppInfo.deviceId` is
                                // always overwritten with the stored local id, even if one was
                                // already set.
                                if( PrefsUtil.getString(context,"open_adeviceid")==null ||
                                        PrefsUtil.getString(context,"open_adeviceid").equals("") ){
                                    String timestamp = "" + System.currentTimeMillis();
                                    for(int i = 0; i < 18; i++) {
                                        int intVal = (int)(Math.random()*26+97);
                                        temp = temp + ((char)intVal);
                                    }
                                    PrefsUtil.putString(context,"open_adeviceid",timestamp + temp);
                                }
                                AppInfo.deviceId = PrefsUtil.getString(context,"open_adeviceid");
                                initDeviceInfo(context, adConfig, AppInfo.deviceId);
                            }
                        }
                    });
                    // `InitSdk` returns an int code and is given `helper` as the listener that
                    // carries the callbacks above.
                    int errCode = MdidSdkHelper.InitSdk(context, true, helper);
                    //初始化失败时通过回调上报原因
                    if (errCode == 1008612) {
                        if (helper.appIdsUpdater != null) {
                            helper.appIdsUpdater.OnError("不支持的设备");
                        }
                    } else if (errCode == 1008613) {
                        if (helper.appIdsUpdater != null) {
                            helper.appIdsUpdater.OnError("加载配置文件出错");
                        }
                    } else if (errCode == 1008611) {
                        if (helper.appIdsUpdater != null) {
                            helper.appIdsUpdater.OnError("不支持的设备厂商");
                        }
                    } else if (errCode == 1008615) {
                        if (helper.appIdsUpdater != null) {
                            helper.appIdsUpdater.OnError("反射调用出错");
                        }
                    }
                    Log.d(helper.getClass().getSimpleName(), "return value: " + String.valueOf(errCode));
                }catch (Exception e){
                    // Reached when a probe class is missing or anything in the try throws; a
                    // message with `what` 4 and a tag/value map is posted to `DebugLogger`'s
                    // handler.
                    DebugLogger debugLogger = DebugLogger.getInstance();
                    Message message = new Message();
                    HashMap<String, Object> msgMap = new HashMap<>();
                    msgMap.put("tag", "dspError");
                    msgMap.put("value", "oaid获取失败，没有检测到相应的集成");
                    message.obj = msgMap;
                    message.what = 4;
                    debugLogger.handler.sendMessage(message);
                    // Unlike the callbacks, this path sets `AppInfo.deviceId` itself and builds
                    // the map in both branches, reusing a stored `open_adeviceid` when present.
                    if( PrefsUtil.getString(context,"open_adeviceid")==null ||
                            PrefsUtil.getString(context,"open_adeviceid").equals("") ){
                        String temp = "";
                        temp = temp + System.currentTimeMillis();
                        for(int i = 0; i < 18; i++) {
                            int intVal = (int)(Math.random()*26+97);
                            temp = temp + ((char)intVal);
                        }
                        AppInfo.deviceId = temp;
                        PrefsUtil.putString(context,"open_adeviceid",temp);
                        initDeviceInfo(context, adConfig, AppInfo.deviceId);
                    }else{
                        AppInfo.deviceId = PrefsUtil.getString(context,"open_adeviceid");
                        initDeviceInfo(context, adConfig, AppInfo.deviceId);
                    }
                }
            }
        }
    }

    /**
     * Stores the config and id, then replaces AppInfo.extras with a freshly built map. Clearing
     * verify at the end marks init as complete.
     */
    public static void initDeviceInfo(Context context, MUAdConfig adConfig, String deviceId) {

        // Config and id are overwritten on every call, so when several paths call this, the last
        // call decides them.
        AppInfo.adConfig = adConfig;
        AppInfo.deviceId = deviceId;

        HashMap<String, Object> extras = new HashMap<>();

        //获取网络状况
        int connectionType = 0;
        // The code is 0 without `ACCESS_WIFI_STATE`, or when Wi-Fi is neither connected nor
        // connecting. It is -1 with no `ConnectivityManager`, 2 when there is no Wi-Fi
        // `NetworkInfo`, and 1 when Wi-Fi is connected or connecting.
        if(permissionHave(context, Manifest.permission.ACCESS_WIFI_STATE)) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                connectionType = -1;
            } else {
                NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wifiNetworkInfo == null) {
                    connectionType = 2;
                } else {
                    NetworkInfo.State wifiState = wifiNetworkInfo.getState();
                    if (wifiState != null && (NetworkInfo.State.CONNECTED == wifiState || NetworkInfo.State.CONNECTING == wifiState)) {
                        connectionType = 1;
                    }
                }
            }
        }
        extras.put("connectionType", connectionType);

        extras.put("deviceId", deviceId);

        //获取设备IP
        String localIp = getLocalIpAddress();
        // The value may be null when no non-loopback address is found or listing interfaces fails;
        // it is stored as is.
        extras.put("ip", localIp);


        // Masking `screenLayout` gives the size class: large and xlarge map to 1, while small,
        // normal or undefined map to 0.
        int deviceType = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE ? 1 : 0;
        extras.put("deviceType", deviceType);


        // Make stays OTHER unless `READ_PHONE_STATE` is granted and the upper-cased
        // `Build.MANUFACTURER` equals one of the seven listed names. Any other maker is sent as
        // OTHER.
        String buildManufacturer = "OTHER";
        if (permissionHave(context, Manifest.permission.READ_PHONE_STATE)) {
            String manufacturer = Build.MANUFACTURER.toUpperCase();
            if (manufacturer.equals("HUAWEI") ||
                    manufacturer.equals("XIAOMI") ||
                    manufacturer.equals("VIVO") ||
                    manufacturer.equals("LENOVO") ||
                    manufacturer.equals("MEIZU") ||
                    manufacturer.equals("OPPO") ||
                    manufacturer.equals("SAMSUNG")) {
                buildManufacturer = manufacturer;
            }
        }
        extras.put("make", buildManufacturer);


        // Model and OS version are sent as empty strings when `READ_PHONE_STATE` is missing.
        String buildModel = "";
        if (permissionHave(context, Manifest.permission.READ_PHONE_STATE)) {
            buildModel = Build.MODEL;
        }
        extras.put("model", buildModel);

        // `os` is fixed at 1 and does not depend on the device.
        extras.put("os", 1);

        String osv = "";
        if (permissionHave(context, Manifest.permission.READ_PHONE_STATE)) {
            osv = Build.VERSION.RELEASE;
        }
        extras.put("osv", osv);


        extras.put("carrier", getCarrierType(context));

        // The map is swapped in whole, replacing any map from an earlier call rather than merging
        // with it.
        AppInfo.extras = extras;

        //初始化完成
        AppInfo.verify = false;
    }

    /**
     * 检测终端是否为模拟器
     */
    public static Boolean notHasLightSensorManager(Context context) {
        // A device where no activity handles ACTION_DIAL is treated as an emulator. The result is
        // also cached in AppInfo.isEmulator.
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:123456"));
        intent.setAction(Intent.ACTION_DIAL);
        boolean flag = intent.resolveActivity(context.getPackageManager()) != null;
        return AppInfo.isEmulator = !flag;
    }

    /**
     * Returns the first non-loopback address found, scanning interfaces in the order the system
     * lists them, so it may be IPv4 or IPv6. Returns null when none exists or a `SocketException`
     * occurs.
     */
    public static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
        }

        return null;
    }

    /**
     * Checks the permission for this app's own package name through `PackageManager`, so only the
     * current grant state counts.
     */
    public static boolean permissionHave(Context context, String permission) {
        return context.getPackageManager().checkPermission(permission,context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 设置是否打印日志，便于调试时显示日志
     */
    public static void setIsDebug(boolean isDebug) {
        // The `DebugLogger` flag and `LogUtil` are switched together, so one call controls both
        // loggers.
        DebugLogger.getInstance().isDebug = isDebug;
        LogUtil.setDebug(isDebug);
    }

    public static int getCarrierType(Context context) {
        int carrierType = 0;
        // Below Android 9 the IMSI is read without checking `READ_PHONE_STATE`; any exception from
        // the read leaves `imsi` null and the result 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || permissionHave(context, Manifest.permission.READ_PHONE_STATE)){
            String imsi = null;
            try{
                imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            } catch (Exception ignored){}
            if (imsi != null && !imsi.equals("")){
                // The result is 1, 2 or 3 by the IMSI's five-digit prefix as listed; for example,
                // an IMSI starting with 46001 gives 2. An unlisted prefix, an empty IMSI or null
                // gives 0.
                if(imsi.startsWith("46000") || imsi.startsWith("46002")){
                    carrierType = 1;
                }else if (imsi.startsWith("46001")) {
                    carrierType = 2;
                }else if(imsi.startsWith("46003")){
                    carrierType = 3;
                }
            }
        }
        return carrierType;
    }


}
