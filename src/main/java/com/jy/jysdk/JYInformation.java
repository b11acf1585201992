package com.jy.jysdk;

import ad.sdk.core.data.app.AppHolder;
import ad.sdk.core.data.manager.config.ConfigManager;
import ad.sdk.core.data.manager.report.ReportManager;
import ad.sdk.core.data.slot.AdSlot;
import ad.sdk.core.data.slot.AdSlotParser;
import ad.sdk.core.loader.ApiAdLoader;
import ad.sdk.core.loader.KsAdLoader;
import ad.sdk.core.loader.LoadFailCallback;
import ad.sdk.core.loader.SkType11AdLoader;
import ad.sdk.core.loader.SkType1AdLoader;
import ad.sdk.core.loader.SkType3AdLoader;
import ad.sdk.core.setting.SettingHolder;
import ad.sdk.core.util.ActivityUtil;
import ad.sdk.core.util.LogUtil;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jy.jyopensdk.JYOpenSDK;
import com.jy.jyopensdk.muad.MUAdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * getInstance returns a new object on every call. Fields hold the state of the latest show.
 */
public class JYInformation {

    public final String TAG = JYInformation.class.getName();

    public AdSlot adSlot;

    public Activity activity;

    public JYInformationListener listener;

    public String extraText;

    public JSONArray adArray;

    public int retryCount = 0;

    public int width;

    public int height;

    public int adCount;

    public String slotId;

    public int loadIndex = 0;

    public String extra;

    /**
     * This handler is built at construction, so the constructing thread needs a Looper. what 2
     * reports a loader failure as S70000. Any other what runs dispatch only while the activity is
     * neither null, destroyed nor finishing.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 2) {
                JYInformation.this.listener.onError("S70000", "SupportSDK Error");
            } else if (JYInformation.this.activity == null || JYInformation.this.activity.isDestroyed() || JYInformation.this.activity.isFinishing()) {
                JYInformation.this.listener.onError("S70070", "Activity已经被关闭");
            } else {
                JYInformation.this.dispatch();
            }
        }
    };

    /**
     * Loaders call this on failure. Routing through the handler keeps onError on the handler's
     * thread.
     */
    public LoadFailCallback failCallback = new LoadFailCallback() {
        @Override
        public void onFail() {
            JYInformation.this.handler.sendEmptyMessage(2);
        }
    };

    // skids already tried when looking for a fallback slot
    public List<String> triedSkids = new ArrayList<>();

    public static JYInformation getInstance() {
        return new JYInformation();
    }

    /**
     * Serialises show calls on one object. dispatch runs later on the handler and is not covered
     * by the lock.
     */
    public synchronized void show(Activity activity, int width, int height, String slotId, int adCount, JYInformationListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.slotId = slotId;
        ActivityUtil.init(activity);
        this.retryCount = 0;
        // adCount is capped at 10, so 15 becomes 10. Values of 0 or below pass unchanged.
        if (adCount > 10) {
            adCount = 10;
        }
        this.adCount = adCount;
        // Each show starts with no skids excluded from fallback.
        this.triedSkids.clear();
        // An unloaded config and an unknown slotId both give S70001, posted to the UI thread.
        if (ConfigManager.getInstance().isLoaded()) {
            AdSlot slot = AdSlotParser.getAdSlot(this.slotId);
            if (slot != null) {
                slot.setSlotId(this.slotId);
                this.adSlot = slot;
                slot.setWidth(this.width);
                this.adSlot.setHeight(this.height);
                this.handler.sendEmptyMessage(1);
                return;
            }
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JYInformation.this.listener.onError("S70001", "解析失败");
            }
        });
    }

    private void dispatch() {
        LogUtil.debug(this.TAG, "aDispatch start");
        // API slots bypass the sktype chain.
        if (!this.adSlot.isApiAd()) {
            int sktype = this.adSlot.getConfig().getSktype();
            String currentSlotId = this.adSlot.getSlotId();
            String skid = this.adSlot.getConfig().getSkid();
            String posid = this.adSlot.getConfig().getPosid();
            ReportManager.getInstance().startTime = System.currentTimeMillis();
            // sktype 9 falls through to the sktype 3, 1 and 11 loaders, sktype 3 to 1 and 11, sktype 1 to 11
            if (sktype == 9) {
                if (!TextUtils.isEmpty(posid)) {
                    loadKs(this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId) && !TextUtils.isEmpty(posid)) {
                    loadKs(this.adSlot);
                    return;
                }
            }
            if (sktype == 9 || sktype == 3) {
                if (!TextUtils.isEmpty(posid)) {
                    loadSkType3(this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId) && !TextUtils.isEmpty(posid)) {
                    loadSkType3(this.adSlot);
                    return;
                }
            }
            if (sktype == 9 || sktype == 3 || sktype == 1) {
                if (!TextUtils.isEmpty(posid)) {
                    loadSkType1(this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId) && !TextUtils.isEmpty(posid)) {
                    loadSkType1(this.adSlot);
                    return;
                }
            }
            if (sktype == 9 || sktype == 3 || sktype == 1 || sktype == 11) {
                if (!TextUtils.isEmpty(posid)) {
                    loadSkType11(this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId) && !TextUtils.isEmpty(posid)) {
                    loadSkType11(this.adSlot);
                    return;
                }
            }
            // Reached for sktypes outside 9, 3, 1 and 11, or when no branch returned.
            this.listener.onError("S70002", "未能匹配合适广告");
        } else {
            loadApi(this.adSlot);
        }
    }

    private void loadSkType11(AdSlot slot) {
        SkType11AdLoader.getInstance().loadInformation(this.activity, slot, this.extra, this.width, this.height, this.adCount, this.listener, this.failCallback);
    }

    private void loadSkType3(AdSlot slot) {
        SkType3AdLoader.getInstance().loadInformation(this.activity, slot, this.extra, this.width, this.height, this.adCount, this.listener, this.failCallback);
    }

    private void loadSkType1(AdSlot slot) {
        SkType1AdLoader.getInstance().loadInformation(this.activity, slot, this.extra, this.width, this.height, this.adCount, this.listener, this.failCallback);
    }

    private void loadApi(AdSlot slot) {
        try {
            // This throws when the JYOpenSDK class is absent. The catch only logs and the listener
            // is not called.
            Class.forName("com.jy.jyopensdk.JYOpenSDK");
            MUAdConfig config = new MUAdConfig.Builder().appId(SettingHolder.config.getAppId())
                    .appName(SettingHolder.config.getAppName()).applicationId(SettingHolder.config.getApplicationId())
                    .versionName(SettingHolder.config.getVersionName()).channelId(SettingHolder.config.getChannelId())
                    .debug(SettingHolder.config.isDebug()).build();
            JYOpenSDK.init(AppHolder.getContext(), config);
            JYOpenSDK.setIsDebug(SettingHolder.config.isDebug());
            ApiAdLoader.getInstance().loadInformation(this.activity, slot, this.extra, this.width, this.height, this.adCount, this.listener, this.failCallback);
        } catch (Exception e) {
            LogUtil.error(this.TAG, "加载API Information初始化失败");
        }
    }

    /**
     * Marks the current skid as tried and asks for another slot under the same slotId excluding
     * all tried skids. Size is not re-applied here because loaders get width and height directly.
     * Posting what 1 re-runs dispatch on the new slot.
     */
    private boolean tryFallbackSlot(String skid, String currentSlotId) {
        this.triedSkids.add(skid);
        AdSlot slot = AdSlotParser.getAdSlot(currentSlotId, this.triedSkids);
        if (slot == null || slot.getConfig() == null) {
            return false;
        }
        this.adSlot = slot;
        this.handler.sendEmptyMessage(1);
        return true;
    }

    private void loadKs(AdSlot slot) {
        try {
            // This throws when the KsAdSDK class is absent. The catch only logs, with no listener
            // callback. init runs with the slot's appid on every load.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            KsAdLoader.getInstance().init(AppHolder.getContext(), slot.getConfig().getAppid());
            KsAdLoader.getInstance().loadInformation(this.activity, slot, this.extra, this.adCount, this.listener, this.failCallback);
        } catch (Exception e) {
            LogUtil.error(this.TAG, "加载快手Information初始化失败");
        }
    }
}
