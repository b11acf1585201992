/*
 * Initializes the ad SDK in a fixed order. It stores the configuration, checks the file-provider
 * setup of whichever channel libraries are present, settles a device id and then requests the ad
 * configuration from the server. The encrypted response is decrypted and parsed. When it holds
 * ads, configHandler saves it to AdResponseCache and posts to sdkInitHandler. sdkInitHandler reads
 * the cached ad list and initializes the analytics libraries and each channel SDK. init must run
 * before any ad class loads, because those classes read AdResponseCache and AdSdkConfig, which are
 * filled here.
 */
package com.jy.jysdk;

import app.ad.sdk.config.AdSdkConfig;
import app.cache.AdResponseCache;
import app.ad.sdk.util.DataManager;
import app.api.ServerUrls;
import com.jy.jyopensdk.muad.adnet.utils.Preconditions;
import com.jy.jyopensdk.muad.adnet.core.MyApplication;
import app.ad.adapter.AdSdkManager;
import app.ad.adapter.AdLoader;
import app.ad.adapter.AdManager;
import com.jy.jyopensdk.muad.storage.SPHelper;
import app.ad.sdk.util.Logger;
import com.jy.jyopensdk.muad.storage.OaidHelper;
import com.jy.jyopensdk.muad.adnet.http.util.OkHttpUtil;
import com.jy.jyopensdk.util.AppInfo;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.google.gson.Gson;
import com.jy.jysdk.adnet.http.request.SlotInfo;
import com.jy.jysdk.adnet.http.response.ADInfo;
import com.jy.jysdk.adnet.http.response.ADResponseBean;
import com.jy.jysdk.adnet.http.response.SKSet;
import com.jy.sdk.common.encrypt.DecryptaUtil;
import com.jy.sdk.common.encrypt.EncryptUtil;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Request;

public class JYSDK {

    /**
     * Singleton created lazily. Its Handler fields are built along with it, so those without an
     * explicit looper bind to the looper of the thread that first calls getInstance.
     */
    public static JYSDK instance;

    public Application appContext;

    //SDK内部日志标识
    public final String TAG = "JYSDK";

    public List<SlotInfo> slotInfos;

    public JYSDK() {
    }

    public static JYSDK getInstance() {
        if (null == instance) {
            instance = new JYSDK();
        }
        return instance;
    }

    /**
     * JYSDK初始化
     *
     * @param app    Application上下文
     * @param config 配置项
     */
    public void init(Application app, JYAdConfig config) {
        Preconditions.checkNotNull(app, "Context is null, please check.");
        Preconditions.checkNotNull(config, "JYAdConfig is null, please check.");
        Logger.info("SDKInfo", "当前版本为1.1.0");
        appContext = app;
        slotInfos = config.getSlotInfos();

        // Gives later code a static application context, which loadKs in the reward video class
        // reads through MyApplication.getContext.
        MyApplication.initContext(app.getApplicationContext());

        // pass stays true when a channel library is absent, because the class lookup throws before
        // its check runs. It turns false only when a present library's file-provider check fails,
        // and then init stops before any config request is made.
        boolean pass = true;
        try {
            // The file is only an argument to the two file-provider checks. It sits under the
            // app's external files directory.
            String path = app.getExternalFilesDir("JYAD") + "/";
            File file = new File(path + "111.apk");
            try {
                Class.forName("com.qq.e.ads.splash.SplashAD");
                pass = AdManager.getInstance().checkFileProvider(app, file);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "init error com.qq.e.ads.splash.SplashAD");
            }


            try {
                Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                // The &= keeps an earlier failure: if the first check returned false and this one
                // returns true, pass stays false.
                pass &= AdLoader.getInstance().checkFileProvider(app, file);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(TAG, "init error com.bytedance.sdk.openadsdk.TTAdSdk");
            }


        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "try");
        }

        if (!pass) {
            Logger.error("initError", "JYAD初始化失败");
            return;
        }

        // Starts channel initialization from whatever AdResponseCache holds now, possibly nothing.
        // configHandler triggers it again after it saves a fresh response.
        sdkInitHandler.sendMessage(new Message());

        // The screen size in pixels becomes the default ad size. The message posted above is
        // queued, so when init runs on that handler's thread these fields, including
        // AdSdkConfig.config, are set before sdkInitHandler reads them.
        AdSdkConfig.defaultWidth = app.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        AdSdkConfig.defaultHeight = app.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        AdSdkConfig.config = config;

        // On Android Q and later, when no device id is stored yet, the OAID helper is used if all
        // four identifier classes are present. A missing class falls back to a generated id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !AppInfo.hasDeviceId(app)) {
            try {
                Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
                Class.forName("com.bun.miitmdid.core.ErrorCode");
                Class.forName("com.bun.supplier.IIdentifierListener");
                Class.forName("com.bun.supplier.IdSupplier");

                OaidHelper.initEntry(app);
                OaidHelper.initOaid(app);
            } catch (Exception e) {
                AppInfo.getOrCreateDeviceId(app);
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !SPHelper.getInstance().getDeviceType().equals("imei")) {
            if (ContextCompat.checkSelfPermission(app, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                AppInfo.getOrCreateDeviceId(app);
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();

                if (deviceId != null && !deviceId.equals("")) {
                    SPHelper.getInstance().setDeviceId(deviceId);
                    SPHelper.getInstance().setDeviceType("imei");
                } else {
                    AppInfo.getOrCreateDeviceId(app);
                }
            }
        }

        // This is the last step of init. It is reached only when the file-provider checks passed.
        requestAdConfig();


    }

    //对于不同渠道的sdk单独进行初始化
    public Handler sdkInitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Acts only when the cache holds ads. The message content is ignored, so both the post
            // from init and the one from configHandler lead here.
            if (AdResponseCache.getInstance().hasAds()) {
                //初始化过的标记
                boolean umengInit = false, ksInit = false, ttInit = false;
                // The flags are local, so each message runs initialization again. Within one pass
                // a channel flag stays false when its class is missing, so a later slot of the
                // same type tries again.
                boolean gdt = false, csj = false, jd = false;
                for (ADInfo adInfo : AdResponseCache.getInstance().getAdResponse().getAd_list()) {
                    // Within one pass, each analytics library is initialized from the first ad
                    // entry that supplies a non-empty id for it.
                    if (!umengInit && !TextUtils.isEmpty(adInfo.getUmid().getUmid())) {
                        //友盟初始化
                        UMConfigure.init(appContext, adInfo.getUmid().getUmid(), "JYAD", UMConfigure.DEVICE_TYPE_PHONE, null);
                        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                        umengInit = true;
                    }

                    if (!ksInit && !TextUtils.isEmpty(adInfo.getUmid().getKsid())) {
                        //快手初始化
                        TurboConfig turboConfig = TurboConfig.TurboConfigBuilder.create(appContext)
                                .setAppId(adInfo.getUmid().getKsid())
                                .setAppName(adInfo.getUmid().getKsname())
                                .build();
                        TurboAgent.init(turboConfig);
                        ksInit = true;
                    }

                    if (!ttInit && !TextUtils.isEmpty(adInfo.getUmid().getTtid())) {
                        // The AppLog id comes from the ad entry, while the channel id comes from
                        // the config that init stored in AdSdkConfig.
                        final InitConfig config = new InitConfig(adInfo.getUmid().getTtid(), AdSdkConfig.config.getChannelId());
                        config.setUriConfig(0);
                        config.setLogger(new ILogger() {
                            @Override
                            public void log(String msg, Throwable e) {
                                Logger.info(TAG, msg);
                            }
                        });
                        config.setEnablePlay(true);
                        config.setAbEnable(true);
                        config.setAutoStart(true);
                        AppLog.init(appContext, config);
                        ttInit = true;
                    }

                    // Each slot's sktype selects the channel: 1 goes to AdManager, 3 to AdLoader
                    // and 11 to AdSdkManager, each gated by a class lookup. Other values are
                    // ignored.
                    for (SKSet skSet : adInfo.getAdset().getSlist()) {
                        switch (skSet.getSktype()) {
                            case 1://GDT
                                if (gdt) {
                                    Logger.debug(TAG, "if (gdt)" + gdt);
                                } else {
                                    try {
                                        Class.forName("com.qq.e.ads.splash.SplashAD");
                                        AdManager.getInstance().initSdk(appContext, skSet.getAppid());
                                        Logger.debug(TAG, "gdt = true;" + true);
                                        gdt = true;
                                    } catch (Exception e) {

                                    }
                                }
                                break;
                            case 3://CSJ
                                if (csj) {
                                    Logger.debug(TAG, "if (csj)" + csj);
                                } else {
                                    try {
                                        Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
                                        AdLoader.getInstance().initSdk(appContext, skSet.getAppid());
                                        Logger.debug(TAG, "csj = true;" + true);
                                        csj = true;
                                    } catch (Exception e) {

                                    }
                                }
                                break;
                            case 11:
                                if (jd) {
                                    Logger.debug(TAG, "if (jd)" + jd);
                                } else {
                                    try {
                                        Class.forName("com.jd.ad.sdk.JadYunSdk");
                                        AdSdkManager.getInstance().initSdk(appContext, skSet.getAppid());
                                        Logger.debug(TAG, "jd = true;" + true);
                                        jd = true;
                                    } catch (Exception e) {

                                    }
                                }
                                break;
                        }
                        Logger.debug(TAG, "ks:" + false + " jd:" + jd + " csj:" + csj + " gdt:" + gdt);
                        // Once all three channels are initialized the whole pass ends. Later ad
                        // entries are then not examined for UMConfigure, TurboAgent or AppLog ids
                        // either.
                        if (csj && gdt && jd) {
                            return;
                        }

                    }
                }
            }
        }
    };

    /**
     * 设置是否是DEBUG版本
     *
     * @param isdebug 区分是debug版本，还是release版本
     */
    public void setIsDebug(boolean isdebug) {
        Logger.setDebug(isdebug);
    }


    private void requestAdConfig() {
        try {
            // The same key encrypts the request body and decrypts the response, so it is captured
            // as final for the callback.
            final String key = EncryptUtil.get16Key();
            String sdkInfo = DataManager.getInstance().getSdkInfo();
            try {
                sdkInfo = URLEncoder.encode(sdkInfo, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If encoding fails, the request is still sent, with an empty sdkInfo.
                sdkInfo = "";
            }

            OkHttpUtil.getInstance().postAsyn(ServerUrls.url, new OkHttpUtil.ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A failed request is only logged. No retry is made and the cache is left
                    // untouched.
                    Logger.debug("SDKInit", "getAdInfo onError " + e.getMessage());
                    Logger.error("onError", "初始化请求失败");
                }

                @Override
                public void onResponse(String response) {
                    String json = DecryptaUtil.aesdecode(response, key);
                    try {
                        // If URL decoding fails, parsing continues on the decrypted text as it is.
                        json = URLDecoder.decode(json, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        Logger.error("httpresponse", "初始化请求解析失败");
                    }

                    try {
                        ADResponseBean bean = new Gson().fromJson(json, ADResponseBean.class);
                        // Only a response with code 0 and at least one ad entry is cached.
                        // Anything else, including a parse exception, leaves the cache unchanged.
                        if (bean != null && bean.getCode() == 0 && bean.getAd_list() != null && bean.getAd_list().size() > 0) {
                            Message message = new Message();
                            message.what = 3;
                            message.obj = json;
                            // handleMessage is called directly rather than sent, so saving runs on
                            // whichever thread delivers onResponse. Only the follow-up to
                            // sdkInitHandler goes through a looper.
                            configHandler.handleMessage(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, EncryptUtil.getEncodeObj(key, sdkInfo));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("SDKInit", " ");
        }
    }

    public Handler configHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 1 is accepted and does nothing. Only 3, which carries the decrypted JSON,
                // has an effect.
                case 1:
                    break;
                case 3:
                    String response = (String) msg.obj;
                    // The JSON string is stored as it is. sdkInitHandler and the ad classes read
                    // the parsed form back through AdResponseCache.
                    AdResponseCache.getInstance().saveAdResponse(response);
                    Message message = new Message();
                    message.what = 1;
                    // Queued to sdkInitHandler, so channel initialization runs on its looper with
                    // the new ad list.
                    sdkInitHandler.sendMessage(message);
                    break;
            }
        }
    };
}
