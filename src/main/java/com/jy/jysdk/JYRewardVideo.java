/*
 * Loads and shows one reward video ad through a shared singleton that holds the current activity,
 * listener, placement and chosen slot. loadAd takes the first slot for the placement from the
 * cached ad response and posts to a main-looper handler, which calls dispatchAd. dispatchAd picks
 * a channel loader by sktype. When the slot has no posid, it asks AdSlotParser for another slot,
 * records each skid it has tried and posts again. A loader's fallback callback posts message 2,
 * which ends in error S70000. showRewardAd reads the slot left by the last load, so it only acts
 * after a load has resolved one.
 */
package com.jy.jysdk;

import app.cache.AdResponseCache;
import app.ad.sdk.core.model.AdSlot2;
import app.ad.sdk.core.model.AdSlotParser;
import app.ad.adapter.FallbackListener;
import app.ad.adapter.KsAdManager;
import app.ad.adapter.AdLoader;
import app.ad.adapter.AdManager;
import com.jy.jyopensdk.muad.adnet.core.MyApplication;
import app.click.ClickReporter;
import com.jy.jyopensdk.muad.adnet.utils.Preconditions;
import app.ad.sdk.util.Logger;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 对外暴露的激励视频广告API
 */
public class JYRewardVideo {

    /**
     * Created lazily by getInstance and then reused, so every caller shares the fields below and
     * each load overwrites them.
     */
    public static JYRewardVideo instance;

    /**
     * Holds the slot currently being tried. loadAd and each successful fetchMatchingAd replace it,
     * and showRewardAd reads it.
     */
    public AdSlot2 adItem;

    public Activity activity;

    public String placeId;

    public String extra;

    public JYVideoListener listener;

    public final String TAG = JYRewardVideo.class.getName();

    /**
     * 加载并展示
     */
    public static final int LOAD_REWARD_SHOW = 0;

    /**
     * 仅加载
     */
    public static final int LOAD_REWARD_ONLY = 1;

    /**
     * Set by load or loadRewardAndShow just before loadAd, then passed unchanged to whichever
     * channel loader runs.
     */
    public int loadMode;

    /**
     * Passed to every channel loader. It keeps its last set value across loads, since loadAd never
     * resets it.
     */
    public boolean verify = false;

    /**
     * Bound to the main looper, so dispatchAd and the S70000 error always reach the listener on
     * the UI thread. Message 2 means a channel gave up. Any other what value starts a dispatch,
     * but only while the activity is alive; otherwise the listener gets S70070.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                listener.onError("S70000", "SupportSDK Error");
                return;
            }

            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                dispatchAd();
            } else {
                listener.onError("S70070", "Activity已经被关闭");
            }
        }
    };

    /**
     * Handed to each channel loader. A channel's give-up becomes message 2 and ends the load,
     * rather than moving on to another slot.
     */
    public FallbackListener callback = new FallbackListener() {
        @Override
        public void onFallback() {
            handler.sendEmptyMessage(2);
        }
    };

    //记录已使用的广告skid
    public List<String> usedSkids = new ArrayList<>();

    public static JYRewardVideo getInstance() {
        if (null == instance) {
            instance = new JYRewardVideo();
        }
        return instance;
    }

    /**
     * 加载激励视频广告
     */
    public void load(Activity activity, String placeId, JYVideoListener listener) {
        loadMode = LOAD_REWARD_ONLY;
        loadAd(activity, placeId, listener);
    }

    /**
     * 加载并展示激励视频广告
     */
    public void loadRewardAndShow(Activity activity, String placeId, JYVideoListener listener) {
        loadMode = LOAD_REWARD_SHOW;
        loadAd(activity, placeId, listener);
    }

    /**
     * 设置加载时传给各渠道的verify参数
     *
     * @param verify
     */
    public void setVerify(boolean verify) {
        this.verify = verify;
    }

    /**
     * 展示激励视频广告
     *
     * @param activity 上下文
     */
    public void showRewardAd(Activity activity) {
        // A slot counts as loaded only when it is not an API slot and has a posid. An sktype other
        // than 1, 3 or 9 passes this check but shows nothing and logs nothing.
        if (adItem != null && !adItem.isApiAd() && !TextUtils.isEmpty(adItem.getConfig().getPosid())) {
            switch (adItem.getConfig().getSktype()) {
                case 1:
                    AdManager.getInstance().showRewardVideo();
                    break;
                case 3:
                    AdLoader.getInstance().showRewardVideo(activity);
                    break;
                case 9:
                    KsAdManager.getInstance().showRewardAd(activity);
                    break;
            }
        } else {
            Logger.error("showRewardError", "请先保证load成功");
        }
    }

    private void loadAd(Activity activity, String placeId, JYVideoListener listener) {
        Preconditions.checkNotNull(activity, "Context is null, please check.");
        Preconditions.checkNotNull(placeId, "PlaceId is null, please check.");
        Preconditions.checkNotNull(listener, "JYVideoListener is null, please check.");

        // Cleared on each load, so skids that were tried in an earlier load can be offered again.
        // Within one load the list only grows.
        usedSkids.clear();

        this.listener = listener;
        this.activity = activity;
        this.placeId = placeId;
        if (AdResponseCache.getInstance().hasAds()) {
            AdSlot2 adItem = AdSlotParser.getAdSlot(this.placeId);
            if (adItem != null) {
                adItem.setPlaceId(this.placeId);
                this.adItem = adItem;
                // The message is posted rather than dispatched directly, so dispatchAd runs on the
                // main looper after loadAd has returned.
                handler.sendEmptyMessage(1);
                return;
            }
        }
        // An unloaded config and an unknown placeId both end in S70001 on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JYRewardVideo.this.listener.onError("S70001", "解析失败");
            }
        });
    }

    private void loadGdt(AdSlot2 adItem) {
        AdManager.getInstance().loadRewardVideo(activity, verify, adItem, loadMode, listener, callback);
    }

    private void loadCsj(AdSlot2 adItem) {
        AdLoader.getInstance().loadRewardVideo(activity, verify, adItem, loadMode, listener, callback);
    }

    private void dispatchAd() {
        // The own network has no reward video, so an API entry is no usable entry.
        if (adItem.isApiAd()) {
            listener.onError("S70002", "未能匹配合适广告");
            return;
        }
        int sktype = adItem.getConfig().getSktype();
        String placeId = adItem.getPlaceId();
        String skid = adItem.getConfig().getSkid();
        String posid = adItem.getConfig().getPosid();
        // Stamped on every dispatch, including the ones posted by fetchMatchingAd, so it holds the
        // start time of the latest attempt.
        ClickReporter.getInstance().startTime = System.currentTimeMillis();
        // 未命中时依次落到下一个分支
        switch (sktype) {
            // Example: sktype 9 with an empty posid and no further slot falls through to case 3
            // and then case 1, where posid is still empty. fetchMatchingAd therefore runs three
            // times before S70002 is reported.
            case 9:
                if (!TextUtils.isEmpty(posid)) {
                    loadKs(adItem);
                    return;
                } else if (fetchMatchingAd(skid, placeId)) {
                    return;
                }
            case 3:
                if (!TextUtils.isEmpty(posid)) {
                    loadCsj(adItem);
                    return;
                } else if (fetchMatchingAd(skid, placeId)) {
                    return;
                }
            case 1:
                if (!TextUtils.isEmpty(posid)) {
                    loadGdt(adItem);
                    return;
                } else if (fetchMatchingAd(skid, placeId)) {
                    return;
                }
            default:
                listener.onError("S70002", "未能匹配合适广告");
        }
    }

    private boolean fetchMatchingAd(String skid, String placeId) {
        // The current skid is recorded before the lookup, so AdSlotParser receives every skid
        // already tried in this load.
        usedSkids.add(skid);
        AdSlot2 adItem = AdSlotParser.getAdSlot(placeId, usedSkids);
        if (adItem != null && adItem.getConfig() != null) {
            this.adItem = adItem;
            // A found slot is dispatched as a fresh pass through the handler, after the current
            // dispatchAd has returned.
            handler.sendEmptyMessage(1);
            return true;
        }
        return false;
    }

    private void loadKs(AdSlot2 adItem) {
        try {
            // The class lookup checks whether the channel library is on the classpath. A missing
            // class throws and is routed to the fallback, which ends in S70000 rather than S70002.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            // The SDK is initialized with the slot's appid on every such load, right before the
            // request is made.
            KsAdManager.getInstance().initSdk(MyApplication.getContext(), adItem.getConfig().getAppid());
            KsAdManager.getInstance().loadRewardAd(activity, verify, adItem, loadMode, listener, callback);
        } catch (Exception e) {
            Logger.error(TAG, "加载快手RewardVideo初始化失败");
            callback.onFallback();
        }


    }
}
