/*
 * Loads a banner ad into a caller's container, choosing a loader from the slot's config. show
 * records the request, resolves the slot from the cached ad response and posts message 1 to a
 * main-thread handler, which checks the activity and runs dispatch. dispatch sends API slots to
 * loadApi and routes the others through a cascade keyed on sktype. A slot without a posid is
 * swapped for another slot of the same place that skips skids already tried, and that slot is
 * dispatched again. Loader failures come back through failCallback as message 2 and reach the
 * listener as S70000.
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
import android.view.ViewGroup;

import com.jy.jyopensdk.JYOpenSDK;
import com.jy.jyopensdk.muad.MUAdConfig;

import java.util.ArrayList;
import java.util.List;

public class JYBanner {

    public final String TAG = "JYBanner";

    /**
     * This is the slot being dispatched; tryFallbackSlot replaces it when a config has no posid.
     */
    public AdSlot2 adSlot;

    public String slotId;

    public JYListener listener;

    public Activity activity;

    public ViewGroup container;

    public int width = 0;

    public int height = 0;

    /**
     * Only the sktype 3 loader reads this ratio, and it stays 0.0 unless setWHScale is called
     * before show.
     */
    public double whScale;

    /**
     * This handler is bound to the UI thread's looper, whatever thread constructs it. what 2
     * reports a loader failure. Any other what re-checks the activity and then runs dispatch.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 2) {
                JYBanner.this.listener.onError("S70000", "SupportSDK Error");
            } else if (JYBanner.this.activity == null || JYBanner.this.activity.isDestroyed() || JYBanner.this.activity.isFinishing()) {
                JYBanner.this.listener.onError("S70070", "Activity已经被关闭");
            } else {
                JYBanner.this.dispatch();
            }
        }
    };

    /**
     * Every loader receives this callback. onFallback posts message 2, so the failure reaches the
     * listener on the main thread whichever thread reports it.
     */
    public FallbackListener failCallback = new FallbackListener() {
        @Override
        public void onFallback() {
            JYBanner.this.handler.sendEmptyMessage(2);
        }
    };

    // skids already tried when looking for a fallback slot
    public List<String> triedSkids = new ArrayList<>();

    public JYBanner() {
    }

    /**
     * Each call returns a new object, so every banner keeps its own listener, slot and tried list.
     */
    public static JYBanner getInstance() {
        return new JYBanner();
    }

    public void setWHScale(double whScale) {
        this.whScale = whScale;
    }

    /**
     * listener must be non-null because the handler and the error path both call it. Clearing
     * triedSkids lets a repeated show start again with every skid available.
     */
    public void show(Activity activity, String slotId, ViewGroup container, int width, int height, JYListener listener) {
        this.listener = listener;
        this.activity = activity;
        this.container = container;
        this.slotId = slotId;
        this.width = width;
        this.height = height;
        this.triedSkids.clear();
        // Both a cached response and a parsed slot are required; otherwise the caller gets S70001
        // on the UI thread.
        if (AdResponseCache.getInstance().hasAds()) {
            AdSlot2 slot = AdSlotParser.getAdSlot(this.slotId);
            if (slot != null) {
                slot.setPlaceId(this.slotId);
                this.adSlot = slot;
                slot.setWidth(this.width);
                this.adSlot.setHeight(this.height);
                // Posting instead of calling dispatch directly moves the work to the main thread
                // and places the activity check in front of it.
                this.handler.sendEmptyMessage(1);
                return;
            }
        }
        activity.runOnUiThread(new Runnable() {
            public void run() {
                JYBanner.this.listener.onError("S70001", "解析失败");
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
                    loadSkType3(this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId)) {
                    return;
                }
            }
            if (sktype == 1 || sktype == 3) {
                if (!TextUtils.isEmpty(posid)) {
                    loadSkType1(this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId)) {
                    return;
                }
            }
            if (sktype == 1 || sktype == 3 || sktype == 11) {
                if (!TextUtils.isEmpty(posid)) {
                    loadSkType11(this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId)) {
                    return;
                }
            }
            // This is reached when sktype is not 1, 3 or 11, or when every matching block saw an
            // empty posid and found no fallback. For example, sktype 3 with an empty posid calls
            // tryFallbackSlot three times with the same skid before ending here.
            this.listener.onError("S70002", "未能匹配合适广告");
        } else {
            loadApi(this.adSlot);
        }
    }

    private void loadSkType1(AdSlot2 slot) {
        AdManager.getInstance().showBanner(this.activity, this.container, slot, this.listener, this.failCallback);
    }

    private void loadApi(AdSlot2 slot) {
        try {
            // This throws when the JYOpenSDK class is absent. The catch reports it as S70000.
            Class.forName("com.jy.jyopensdk.JYOpenSDK");
            // The configuration is rebuilt from AdSdkConfig.config, and JYOpenSDK is initialized
            // on every API load before showBanner runs.
            MUAdConfig config = new MUAdConfig.Builder().appId(AdSdkConfig.config.getAppId())
                    .appName(AdSdkConfig.config.getAppName()).applicationId(AdSdkConfig.config.getApplicationId())
                    .versionName(AdSdkConfig.config.getVersionName()).channelId(AdSdkConfig.config.getChannelId())
                    .debug(AdSdkConfig.config.isDebug()).build();
            JYOpenSDK.init(MyApplication.getContext(), config);
            JYOpenSDK.setIsDebug(AdSdkConfig.config.isDebug());
            JyAdManager.getInstance().showBanner(this.activity, this.container, slot, this.listener, this.failCallback);
        } catch (Exception e) {
            Logger.error(this.TAG, "加载API Banner初始化失败");
            this.failCallback.onFallback();
        }
    }

    private void loadSkType11(AdSlot2 slot) {
        AdSdkManager.getInstance().loadBannerAd(this.activity, this.container, slot, this.listener, this.failCallback);
    }

    /**
     * Adds skid to the tried list and asks the parser for another slot of the same place that
     * avoids every tried skid. On success the new slot gets the stored size, message 1 runs
     * dispatch again on it, and true ends the current dispatch. On failure dispatch moves on to
     * the next sktype block.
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

    private void loadSkType3(AdSlot2 slot) {
        AdLoader.getInstance().loadBannerAd(this.activity, slot, this.container, this.whScale, this.listener, this.failCallback);
    }
}
