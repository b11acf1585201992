/*
 * Loads up to ten feed ads for a place and hands them to a JYInformationListener. show records the
 * request, caps the count and resolves the slot from the cached ad response. It then posts message
 * 1 to a main-thread handler, which checks the activity and runs dispatch. dispatch sends API
 * slots to loadApi and routes the others through a cascade keyed on sktype, where 9 starts with
 * the KsAdSDK loader. A slot without a posid is swapped for an untried slot of the same place and
 * dispatched again, and loader failures return through failCallback as S70000.
 */
package com.jy.jysdk;

import com.jy.jyopensdk.muad.adnet.core.MyApplication;
import app.cache.AdResponseCache;
import app.click.ClickReporter;
import app.ad.sdk.core.model.AdSlot2;
import app.ad.sdk.core.model.AdSlotParser;
import app.ad.adapter.JyAdManager;
import app.ad.adapter.KsAdManager;
import app.ad.adapter.FallbackListener;
import app.ad.adapter.AdSdkManager;
import app.ad.adapter.AdManager;
import app.ad.adapter.AdLoader;
import app.ad.sdk.config.AdSdkConfig;
import app.ad.sdk.util.AdActivityUtil;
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

public class JYInformation {

    /**
     * The tag is the fully qualified class name, unlike the short literal tags in the sibling
     * classes.
     */
    public final String TAG = JYInformation.class.getName();

    public AdSlot2 adSlot;

    public Activity activity;

    public JYInformationListener listener;

    public String extraText;

    public JSONArray adArray;

    public int retryCount = 0;

    public int width;

    public int height;

    /**
     * This is the number of ads requested from the loader, never more than 10 after show.
     */
    public int adCount;

    public String slotId;

    public int loadIndex = 0;

    public String extra;

    /**
     * This handler is bound to the UI thread's looper, whatever thread constructs it. what 2
     * reports a loader failure as S70000. Any other what runs dispatch only while the activity is
     * neither null, destroyed nor finishing.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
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
     * Every loader gets this callback, and loadKs and loadApi also call it from their catch
     * blocks. Each path posts message 2, so the error is delivered on the main thread.
     */
    public FallbackListener failCallback = new FallbackListener() {
        @Override
        public void onFallback() {
            JYInformation.this.handler.sendEmptyMessage(2);
        }
    };

    // skids already tried when looking for a fallback slot
    public List<String> triedSkids = new ArrayList<>();

    public static JYInformation getInstance() {
        return new JYInformation();
    }

    /**
     * show is synchronized, so concurrent calls on one object do not interleave their field
     * writes. The activity is also passed to AdActivityUtil before any load starts.
     */
    public synchronized void show(Activity activity, int width, int height, String slotId, int adCount, JYInformationListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.width = width;
        this.height = height;
        this.slotId = slotId;
        AdActivityUtil.setActivity(activity);
        this.retryCount = 0;
        // Larger requests are capped, so 15 becomes 10. Values of 10 or less pass through
        // unchanged, including 0 and negatives.
        if (adCount > 10) {
            adCount = 10;
        }
        this.adCount = adCount;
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
                // Posting moves dispatch to the main thread, where the handler first confirms the
                // activity is still alive.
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
        Logger.debug(this.TAG, "dispatch start");
        if (!this.adSlot.isApiAd()) {
            int sktype = this.adSlot.getConfig().getSktype();
            String currentSlotId = this.adSlot.getPlaceId();
            String skid = this.adSlot.getConfig().getSkid();
            String posid = this.adSlot.getConfig().getPosid();
            // The start time is recorded even when dispatch ends in S70002 without loading
            // anything.
            ClickReporter.getInstance().startTime = System.currentTimeMillis();
            // sktype 9 falls through to the sktype 3, 1 and 11 loaders, sktype 3 to 1 and 11, sktype 1 to 11
            if (sktype == 9) {
                if (!TextUtils.isEmpty(posid)) {
                    loadKs(this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId)) {
                    return;
                }
            }
            if (sktype == 9 || sktype == 3) {
                if (!TextUtils.isEmpty(posid)) {
                    loadSkType3(this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId)) {
                    return;
                }
            }
            if (sktype == 9 || sktype == 3 || sktype == 1) {
                if (!TextUtils.isEmpty(posid)) {
                    loadSkType1(this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId)) {
                    return;
                }
            }
            if (sktype == 9 || sktype == 3 || sktype == 1 || sktype == 11) {
                if (!TextUtils.isEmpty(posid)) {
                    loadSkType11(this.adSlot);
                    return;
                }
                if (tryFallbackSlot(skid, currentSlotId)) {
                    return;
                }
            }
            // This is reached when sktype is not 9, 3, 1 or 11, or when every matching block saw
            // an empty posid and found no fallback. For example, sktype 9 with an empty posid
            // calls tryFallbackSlot four times with the same skid before ending here.
            this.listener.onError("S70002", "未能匹配合适广告");
        } else {
            loadApi(this.adSlot);
        }
    }

    private void loadSkType11(AdSlot2 slot) {
        // The sktype 11, 3 and 1 loaders receive width, height and adCount as arguments, so they
        // take them from this object's fields rather than from the slot.
        AdSdkManager.getInstance().loadFeedAd(this.activity, slot, this.extra, this.width, this.height, this.adCount, this.listener, this.failCallback);
    }

    private void loadSkType3(AdSlot2 slot) {
        AdLoader.getInstance().loadInformationAd(this.activity, slot, this.extra, this.width, this.height, this.adCount, this.listener, this.failCallback);
    }

    private void loadSkType1(AdSlot2 slot) {
        AdManager.getInstance().loadNativeAd(this.activity, slot, this.extra, this.width, this.height, this.adCount, this.listener, this.failCallback);
    }

    /**
     * JYOpenSDK is initialized with a configuration rebuilt from AdSdkConfig.config on every API
     * load. Any exception from the class check, init or showInformation becomes an S70000 through
     * failCallback.
     */
    private void loadApi(AdSlot2 slot) {
        try {
            // This throws when the JYOpenSDK class is absent. The catch reports it as S70000.
            Class.forName("com.jy.jyopensdk.JYOpenSDK");
            MUAdConfig config = new MUAdConfig.Builder().appId(AdSdkConfig.config.getAppId())
                    .appName(AdSdkConfig.config.getAppName()).applicationId(AdSdkConfig.config.getApplicationId())
                    .versionName(AdSdkConfig.config.getVersionName()).channelId(AdSdkConfig.config.getChannelId())
                    .debug(AdSdkConfig.config.isDebug()).build();
            JYOpenSDK.init(MyApplication.getContext(), config);
            JYOpenSDK.setIsDebug(AdSdkConfig.config.isDebug());
            JyAdManager.getInstance().showInformation(this.activity, slot, this.extra, this.width, this.height, this.adCount, this.listener, this.failCallback);
        } catch (Exception e) {
            Logger.error(this.TAG, "加载API Information初始化失败");
            this.failCallback.onFallback();
        }
    }

    /**
     * Adds skid to the tried list and asks for another slot of the same place that avoids every
     * tried skid. On success, message 1 runs dispatch again on that slot and true ends the current
     * dispatch. Unlike the banner and insert versions, it does not copy width and height into the
     * new slot.
     */
    private boolean tryFallbackSlot(String skid, String currentSlotId) {
        this.triedSkids.add(skid);
        AdSlot2 slot = AdSlotParser.getAdSlot(currentSlotId, this.triedSkids);
        if (slot == null || slot.getConfig() == null) {
            return false;
        }
        this.adSlot = slot;
        this.handler.sendEmptyMessage(1);
        return true;
    }

    /**
     * Any exception from the class check, initSdk or loadFeedAd is turned into S70000 through
     * failCallback.
     */
    private void loadKs(AdSlot2 slot) {
        try {
            // This throws when the KsAdSDK class is absent. The catch reports it as S70000. init
            // runs with the slot's appid on every load.
            Class.forName("com.kwad.sdk.api.KsAdSDK");
            KsAdManager.getInstance().initSdk(MyApplication.getContext(), slot.getConfig().getAppid());
            KsAdManager.getInstance().loadFeedAd(this.activity, slot, this.extra, this.adCount, this.listener, this.failCallback);
        } catch (Exception e) {
            Logger.error(this.TAG, "加载快手Information初始化失败");
            this.failCallback.onFallback();
        }
    }
}
