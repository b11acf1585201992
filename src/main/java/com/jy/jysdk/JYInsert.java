/*
 * Shows an interstitial ad for a place and reports to a JYListener. Each show builds a new
 * main-thread handler that captures that call's activity and listener, resolves the slot from the
 * cached ad response and posts message 1. The handler then checks the activity and runs dispatch.
 * dispatch sends API slots to loadApi and routes the others through a cascade keyed on sktype. A
 * slot without a posid is swapped for an untried slot of the same place, and loader failures
 * return through failCallback as S70000.
 */
package com.jy.jysdk;

import com.jy.jyopensdk.muad.adnet.core.MyApplication;
import app.cache.AdResponseCache;
import app.click.ClickReporter;
import app.ad.sdk.core.model.AdSlot2;
import app.ad.sdk.core.model.AdSlotParser;
import app.ad.adapter.JyAdManager;
import app.ad.adapter.FallbackListener;
import app.ad.adapter.AdSdkManager;
import app.ad.adapter.AdManager;
import app.ad.adapter.AdLoader;
import app.ad.sdk.config.AdSdkConfig;
import app.ad.sdk.util.Logger;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jy.jyopensdk.JYOpenSDK;
import com.jy.jyopensdk.muad.MUAdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class JYInsert {

    public final String TAG = "JYInsert";

    public Activity activity;

    public AdSlot2 adSlot;

    public JSONArray adArray;

    public List<Integer> indexList = new ArrayList<>();

    public int retryCount = 0;

    public JYListener listener;

    public String slotId;

    public int width = 0;

    public int height = 0;

    public int loadIndex = 0;

    /**
     * This stays null until the first show. Each show replaces it.
     */
    public Handler handler;

    /**
     * onFallback reaches whichever handler the latest show built.
     */
    public FallbackListener failCallback = new FallbackListener() {
        @Override
        public void onFallback() {
            JYInsert.this.handler.sendEmptyMessage(2);
        }
    };

    // skids already tried when looking for a fallback slot
    public List<String> triedSkids = new ArrayList<>();

    public JYInsert() {
    }

    /**
     * Each call returns a new object, so separate interstitials do not share state.
     */
    public static JYInsert getInstance() {
        return new JYInsert();
    }

    /**
     * activity and listener are final because the handler created below captures them. Its
     * activity check uses this call's arguments, not the fields.
     */
    public void show(final Activity activity, String slotId, int width, int height, final JYListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
        this.retryCount = 0;
        // retryCount and indexList are reset so a repeated show on the same object starts from a
        // clean state.
        this.indexList.clear();
        // The handler is bound to the UI thread's looper, so dispatch and callbacks run there. It
        // is built here on the calling thread, so it exists before sendEmptyMessage below.
        JYInsert.this.handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 2) {
                    JYInsert.this.listener.onError("S70000", "SupportSDK Error");
                } else if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    listener.onError("S70070", "Activity已经被关闭");
                } else {
                    JYInsert.this.dispatch();
                }
            }
        };
        this.triedSkids.clear();
        // Both a cached response and a parsed slot are required; otherwise the listener gets
        // S70001 on the UI thread.
        if (AdResponseCache.getInstance().hasAds()) {
            AdSlot2 slot = AdSlotParser.getAdSlot(this.slotId);
            if (slot != null) {
                slot.setPlaceId(this.slotId);
                this.adSlot = slot;
                slot.setWidth(this.width);
                this.adSlot.setHeight(this.height);
                this.handler.sendEmptyMessage(1);
                return;
            }
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JYInsert.this.listener.onError("S70001", "解析失败");
            }
        });
    }

    private void dispatch() {
        Logger.debug(this.TAG, "dispatch start");
        if (!this.adSlot.isApiAd()) {
            int sktype = this.adSlot.getConfig().getSktype();
            String currentSlotId = this.adSlot.getPlaceId();
            String skid = this.adSlot.getConfig().getSkid();
            String posid = this.adSlot.getConfig().getPosid();
            // The start time is recorded even when dispatch ends in S70002 without loading
            // anything.
            ClickReporter.getInstance().startTime = System.currentTimeMillis();
            // sktype 3 falls through to the sktype 1 and 11 loaders, sktype 1 to the sktype 11 loader
            if (sktype == 3) {
                if (!TextUtils.isEmpty(posid)) {
                    loadSkType3(this.activity, this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId)) {
                    return;
                }
            }
            if (sktype == 1 || sktype == 3) {
                if (!TextUtils.isEmpty(posid)) {
                    loadSkType1(this.activity, this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId)) {
                    return;
                }
            }
            if (sktype == 1 || sktype == 3 || sktype == 11) {
                if (!TextUtils.isEmpty(posid)) {
                    loadSkType11(this.activity, this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId)) {
                    return;
                }
            }
            // This is reached when sktype is not 1, 3 or 11, or when every matching block saw an
            // empty posid and found no fallback. For example, sktype 1 with an empty posid calls
            // tryFallbackSlot twice with the same skid before ending here.
            this.listener.onError("S70002", "未能匹配合适广告");
        } else {
            loadApi(this.activity, this.adSlot);
        }
    }

    private void loadSkType11(Activity activity, AdSlot2 slot) {
        // The interstitial loaders receive only the activity, slot and callbacks, so width and
        // height reach them only through the slot.
        AdSdkManager.getInstance().loadInterstitialAd(activity, slot, this.listener, this.failCallback);
    }

    private void loadSkType1(Activity activity, AdSlot2 slot) {
        AdManager.getInstance().loadInterstitial(activity, slot, this.listener, this.failCallback);
    }

    /**
     * JYOpenSDK is initialized with a configuration rebuilt from AdSdkConfig.config on every API
     * load. Any exception from the class check, init or showInsert becomes an S70000 through
     * failCallback.
     */
    private void loadApi(Activity activity, AdSlot2 slot) {
        try {
            // This throws when the JYOpenSDK class is absent. The catch reports it as S70000.
            Class.forName("com.jy.jyopensdk.JYOpenSDK");
            MUAdConfig config = new MUAdConfig.Builder().appId(AdSdkConfig.config.getAppId())
                    .appName(AdSdkConfig.config.getAppName()).applicationId(AdSdkConfig.config.getApplicationId())
                    .versionName(AdSdkConfig.config.getVersionName()).channelId(AdSdkConfig.config.getChannelId())
                    .debug(AdSdkConfig.config.isDebug()).build();
            JYOpenSDK.init(MyApplication.getContext(), config);
            JYOpenSDK.setIsDebug(AdSdkConfig.config.isDebug());
            JyAdManager.getInstance().showInsert(activity, slot, this.listener, this.failCallback);
        } catch (Exception e) {
            Logger.error(this.TAG, "加载API InterstitialAD初始化失败");
            this.failCallback.onFallback();
        }
    }

    /**
     * Adds skid to the tried list and asks for another slot of the same place that avoids every
     * tried skid. On success the new slot gets the stored size, message 1 runs dispatch on it, and
     * true ends the current dispatch. On failure dispatch moves on to the next sktype block.
     */
    private boolean tryFallbackSlot(String skid, String currentSlotId) {
        this.triedSkids.add(skid);
        AdSlot2 slot = AdSlotParser.getAdSlot(currentSlotId, this.triedSkids);
        if (slot == null || slot.getConfig() == null) {
            return false;
        }
        this.adSlot = slot;
        slot.setWidth(this.width);
        this.adSlot.setHeight(this.height);
        this.handler.sendEmptyMessage(1);
        return true;
    }

    private void loadSkType3(Activity activity, AdSlot2 slot) {
        AdLoader.getInstance().loadInteractionAd(activity, slot, this.listener, this.failCallback);
    }
}
