/*
 * Shows one splash ad for a placement id. show checks its arguments, stores them on the instance
 * and, when the shared response cache holds ads, resolves a slot and posts message 1 to a
 * main-looper Handler. The handler runs loadSplashAd, which picks a loader from the slot's API
 * flag or sktype. An empty position id makes tryLoadAd fetch another slot, passing the ids tried
 * so far, and post message 1 again. Loaders report a missing SDK through failCallback, which posts
 * message 2 and ends in an S70000 error.
 */
package com.jy.jysdk;

import app.ad.sdk.config.AdSdkConfig;
import com.jy.jyopensdk.muad.adnet.core.MyApplication;
import app.ad.sdk.core.model.AdSlotParser;
import app.ad.sdk.core.model.AdSlot2;
import com.jy.jyopensdk.muad.adnet.utils.Preconditions;
import app.ad.sdk.util.AdActivityUtil;
import app.ad.sdk.util.Logger;
import app.ad.adapter.AdLoader;
import app.ad.adapter.AdManager;
import app.ad.adapter.AdSdkManager;
import app.ad.adapter.FallbackListener;
import app.ad.adapter.JyAdManager;
import app.ad.adapter.KsAdManager;
import app.cache.AdResponseCache;
import app.click.ClickReporter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jy.jyopensdk.JYOpenSDK;
import com.jy.jyopensdk.muad.MUAdConfig;

import java.util.ArrayList;
import java.util.List;

public class JYSplash {
    public final String logTag = JYSplash.class.getName();
    public FragmentActivity activity;
    public String placeId;
    public JYListener listener;
    public AdSlot2 splashAd;
    public int firstScale = 0;
    public int secondScale = 0;
    public Handler handler;
    public ViewGroup container;
    /**
     * Every loader gets this same callback. Posting 2 instead of calling the listener directly
     * sends the error through the main-looper handler, so onError S70000 is delivered on the UI
     * thread whichever thread the loader fails on.
     */
    public FallbackListener failCallback = new FallbackListener() {
        @Override
        public void onFallback() {
            handler.sendEmptyMessage(2);
        }
    };
    /**
     * Ids of slots already tried during this show call. The list is passed to AdSlotParser.getAdSlot on
     * every retry.
     */
    public List<String> usedSkIds = new ArrayList<>();
    public String appKey;
    public String skKey;

    /**
     * Returns a new instance on each call, not a shared one, so every splash keeps its own
     * activity, slot, handler and list of tried ids.
     */
    public static JYSplash getInstance() {
        return new JYSplash();
    }

    /**
     * All four preconditions are checked before any field is set. firstScale and secondScale are
     * copied onto every slot this call resolves, retries included.
     */
    public void show(FragmentActivity activity, ViewGroup container, String placeId, int firstScale, int secondScale, JYListener listener) {
        Preconditions.checkNotNull(activity, "Context is null, please check.");
        Preconditions.checkNotNull(placeId, "PlaceId is null, please check.");
        Preconditions.checkNotNull(container, "ViewGroup is null, please check.");
        Preconditions.checkNotNull(listener, "JYListener is null, please check.");
        this.listener = listener;
        this.activity = activity;
        this.container = container;
        this.placeId = placeId;
        AdActivityUtil.setActivity(activity);
        this.firstScale = firstScale;
        this.secondScale = secondScale;
        // Cleared so that ids tried by an earlier show on this instance don't carry into this one.
        usedSkIds.clear();
        // Bound to the UI thread's looper and built here on the calling thread, so handler is set
        // before the cache branch below posts to it.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // 2: a loader reported that its SDK is unavailable
                if (msg.what == 2) {
                    JYSplash.this.listener.onError("S70000", "SupportSDK Error");
                    return;
                }
                // Checked on every load, retries included, because the activity can close between
                // posting and handling. A dead activity ends the flow with S70070 instead of
                // passing it to a loader.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    JYSplash.this.listener.onError("S70070", "Activity已经被关闭");
                    return;
                }
                loadSplashAd();
            }
        };
        // Only a cached response can yield a slot here, since this method requests nothing. With
        // no cached ads, or no slot for placeId, the flow ends with S70001 on the UI thread.
        if (AdResponseCache.getInstance().hasAds()) {
            AdSlot2 splashAdTemp = AdSlotParser.getAdSlot(this.placeId);
            if (splashAdTemp != null) {
                // Needed because loadSplashAd reads the place id back from the slot when it looks
                // for another one.
                splashAdTemp.setPlaceId(this.placeId);
                this.splashAd = splashAdTemp;
                this.splashAd.setFirstScale(this.firstScale);
                this.splashAd.setSecondScale(this.secondScale);
                // handleMessage has no case for 1. Any code other than 2 leads to the activity
                // check and then loadSplashAd.
                handler.sendEmptyMessage(1);
                return;
            }
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JYSplash.this.listener.onError("S70001", "解析失败");
            }
        });
    }

    /**
     * API slots skip the type switch entirely. For the rest, sktype picks the loader, and posid
     * must be non-empty to use it. Example: sktype 3 with an empty posid and no untried slot left
     * runs tryLoadAd in cases 3, 11 and 1, adding the same skid each time, then reports S70002. An
     * sktype outside 9, 3, 11 and 1 reports S70002 at once without looking for another slot.
     */
    private void loadSplashAd() {
        if (this.splashAd.isApiAd()) {
            showByOpenSdk(this.splashAd);
            return;
        }
        String skid = this.splashAd.getConfig().getSkid();
        int sktype = this.splashAd.getConfig().getSktype();
        String currentPlaceId = splashAd.getPlaceId();
        String posid = this.splashAd.getConfig().getPosid();

        // Set on the shared ClickReporter singleton just before a loader is chosen, so each retry
        // resets it.
        ClickReporter.getInstance().startTime = System.currentTimeMillis();
        // An empty position id hands the load to another entry of the slot (tryLoadAd restarts it
        // through handleMessage); only when none is left does the type fall through to the next
        // loader.
        switch (sktype) {
            // The fallthrough order is 9, 3, 11, 1.
            case 9: {
                if (!TextUtils.isEmpty(posid)) {
                    showByKsSdk(this.splashAd);
                    return;
                }
                if (tryLoadAd(skid, currentPlaceId)) {
                    return;
                }
            }
            case 3: {
                if (!TextUtils.isEmpty(posid)) {
                    showByCsj(activity, this.container, this.splashAd);
                    return;
                }
                if (tryLoadAd(skid, currentPlaceId)) {
                    return;
                }
            }
            case 11: {
                if (!TextUtils.isEmpty(posid)) {
                    showByJd(activity, this.splashAd);
                    return;
                }
                if (tryLoadAd(skid, currentPlaceId)) {
                    return;
                }
            }
            case 1: {
                if (!TextUtils.isEmpty(posid)) {
                    showByGdt(activity, this.splashAd);
                    return;
                }
                if (tryLoadAd(skid, currentPlaceId)) {
                    return;
                }
            }
        }
        listener.onError("S70002", "未能匹配合适广告");
    }

    /**
     * Records skid as tried and asks the parser for another slot of the same place id, passing the
     * tried list. A slot with no config counts as none. On success the new slot replaces splashAd
     * and the load restarts asynchronously through message 1, so the caller must return at once
     * rather than continue the switch.
     */
    private boolean tryLoadAd(String skid, String placeId) {
        usedSkIds.add(skid);
        AdSlot2 slot = AdSlotParser.getAdSlot(placeId, usedSkIds);
        if (slot != null && slot.getConfig() != null) {
            this.splashAd = slot;
            splashAd.setFirstScale(this.firstScale);
            splashAd.setSecondScale(this.secondScale);
            handler.sendEmptyMessage(1);
            return true;
        }
        return false;
    }

    private void showByCsj(final Activity activity, final ViewGroup container, final AdSlot2 splashAd) {
        // A width of 0 means the container has not been laid out yet. Posting to it delays the
        // load until the runnable runs, by which time a layout pass may have given it a size.
        if (container.getWidth() == 0) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    AdLoader.getInstance().loadSplashAd(activity, splashAd, container, listener, failCallback);
                }
            });
            return;
        }
        AdLoader.getInstance().loadSplashAd(activity, splashAd, container, listener, failCallback);
    }

    private void showByJd(Activity activity, AdSlot2 splashAd) {
        AdSdkManager.getInstance().loadSplashAd(activity, container, splashAd, listener, failCallback);
    }

    /**
     * 快手Splash
     */
    private void showByKsSdk(AdSlot2 splashAd) {
        try {
            // Fails with ClassNotFoundException when the Ks SDK is absent. The catch below reports
            // it as S70000.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            // The Ks SDK is initialised with the slot's own appid on every load, before the splash
            // request.
            KsAdManager.getInstance().initSdk(MyApplication.getContext(), splashAd.getConfig().getAppid());
            KsAdManager.getInstance().loadSplashAd(activity, container, splashAd, listener, failCallback);
        } catch (Exception e) {
            Logger.error(logTag, "加载快手Splash初始化失败");
            failCallback.onFallback();
        }
    }

    /**
     * JYOpenSDK 加载Splash
     */
    private void showByOpenSdk(AdSlot2 splashAd) {
        // Checks for JYOpenSDK the same way. The config is built from the global
        // AdSdkConfig.config, and JYOpenSDK is initialised on every API splash before JyAdManager
        // shows it.
        try {
            Class.forName("com.jy.jyopensdk.JYOpenSDK");
            MUAdConfig config = new MUAdConfig.Builder()
                    .appId(AdSdkConfig.config.getAppId())
                    .appName(AdSdkConfig.config.getAppName())
                    .applicationId(AdSdkConfig.config.getApplicationId())
                    .versionName(AdSdkConfig.config.getVersionName())
                    .channelId(AdSdkConfig.config.getChannelId())
                    .debug(AdSdkConfig.config.isDebug())
                    .build();
            JYOpenSDK.init(MyApplication.getContext(), config);
            JYOpenSDK.setIsDebug(AdSdkConfig.config.isDebug());
            JyAdManager.getInstance().showSplash(activity, splashAd, container, listener, failCallback);
        } catch (Exception e) {
            Logger.error(logTag, "加载API Information初始化失败");
            failCallback.onFallback();
        }
    }

    private void showByGdt(Activity activity, AdSlot2 splashAd) {
        AdManager.getInstance().showSplash(activity, container, splashAd, listener, failCallback);
    }

}
