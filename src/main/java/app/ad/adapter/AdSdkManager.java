/*
 * Wraps the JD ad SDK for the adapter: one shared instance sets up the SDK and loads splash, feed,
 * banner and interstitial ads for an AdSlot2. Each load method converts a pixel size to dp, builds
 * placement parameters from the slot's position id and flags, and hands the SDK a listener. The
 * listeners post each SDK event to the activity's UI thread, report load, exposure and click
 * events through ClickReporter, and forward them to the caller's JY listener. A load failure, a
 * render failure, or a render that arrives after the activity is finishing or destroyed goes to
 * the FallbackListener instead. Splash and banner events go through SplashAdListener and
 * BannerAdListener, while feed and interstitial events are handled by anonymous listeners here.
 */
package app.ad.adapter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.jd.ad.sdk.JadLocation;
import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.imp.banner.JadBanner;
import com.jd.ad.sdk.imp.feed.JadFeed;
import com.jd.ad.sdk.imp.interstitial.JadInterstitial;
import com.jd.ad.sdk.imp.splash.JadSplash;
import com.jd.ad.sdk.widget.JadCustomController;
import com.jd.ad.sdk.work.JadPlacementParams;
import com.jy.jysdk.JYInformationListener;
import com.jy.jysdk.JYListener;

import java.util.ArrayList;
import java.util.List;

import app.ad.sdk.core.model.AdSlot2;
import app.click.ClickInfoFactory;
import app.click.ClickReporter;
import com.jy.jyopensdk.muad.storage.SPHelper;
import app.ad.sdk.util.Logger;

/**
 * 京东广告SDK管理器
 */
public class AdSdkManager {
    /**
     * getInstance sets this on its first call and returns the same object afterwards, as long as
     * the field stays non-null.
     */
    public static AdSdkManager instance;
    /**
     * Holds the most recently created interstitial. loadInterstitialAd overwrites it on every
     * call, and a dismiss callback clears it only if no later load has replaced it.
     */
    public JadInterstitial interstitialAd;
    /**
     * Stays null until initOaid receives a supplier that reports itself supported.
     */
    public IdSupplier idSupplier;

    /**
     * Returns the shared instance, creating it when the field is null.
     */
    public static AdSdkManager getInstance() {
        if (instance == null){
            instance = new AdSdkManager();
        }
        return instance;
    }

    /**
     *  京东广告初始化
     */
    public void initSdk(Application application, String appId) {
        // Initializes the JD SDK with the given app id, with SDK logging switched on and with the
        // controller from createCustomController. The info log line is written after
        // JadYunSdk.init returns.
        JadYunSdkConfig sdkConfig = new JadYunSdkConfig.Builder()
                .setAppId(appId)
                .setEnableLog(true)
                .setCustomController(createCustomController()).build();
        JadYunSdk.init(application, sdkConfig);
        Logger.info("initInfo", "初始化京东完成");
    }

    /**
     * 加载开屏广告
     */
    public void loadSplashAd(final Activity activity, final ViewGroup group, final AdSlot2 slot, final JYListener listener, final FallbackListener callback) {
        // Slot sizes are in pixels and the SDK is given dp. Each side is divided by the screen
        // density and then 0.5 is added, so a 1080 by 1920 slot on a density-3 screen becomes
        // 360.5 by 640.5.
        float density = activity.getResources().getDisplayMetrics().density;
        float width = slot.getWidth() / density + 0.5f;
        float height = slot.getHeight() / density + 0.5f;
        // Besides the size and the deep-link flag, the splash placement gets fixed tolerate and
        // skip times. The feed and banner placements pass the slot's close-hide flag instead.
        JadPlacementParams placementParams = new JadPlacementParams.Builder()
                .setPlacementId(slot.getConfig().getPosid())
                .setSize(width, height)
                .setSupportDeepLink(slot.isSupportDeepLink())
                .setTolerateTime(3.5f)
                .setSkipTime(5).build();
        // The splash object is not stored here. SplashAdListener carries this manager, the
        // container and both callbacks, and it places the rendered view into group.
        new JadSplash(activity, placementParams, new SplashAdListener(this, activity, slot, group, listener, callback)).loadAd();
    }

    /**
     * Answers the SDK's device queries. Phone state and location may be used, but the IMEI and
     * location getters return null, so this controller gives the SDK no IMEI and no JadLocation.
     */
    private JadCustomController createCustomController(){
        return new JadCustomController(){
            @Override
            public boolean isCanUsePhoneState() {
                return true;
            }

            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public String getDevImei() {
                return null;
            }

            // The OAID comes from SPHelper and is read each time the SDK asks.
            @Override
            public String getOaid() {
                return SPHelper.getInstance().getDeviceId();
            }

            @Override
            public JadLocation getJadLocation() {
                return null;
            }
        };
    }

    /**
     *  初始化OAID，支持时保存标识提供者
     */
    private void initOaid(Context context) {
        MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                // The supplier is kept only when it is non-null and reports itself supported. Any
                // other answer leaves idSupplier as it was.
                if (supplier != null && supplier.isSupported()) {
                    idSupplier = supplier;
                }
            }
        });
    }

    /**
     *  信息流广告加载
     *
     */
    public void loadFeedAd(final Activity activity, final AdSlot2 slot, String codeId, final int width, final int height, int isAuto, final JYInformationListener listener, final FallbackListener callback) {
        // Unlike the other load methods, this one takes its size from the width and height
        // arguments rather than from the slot. Those values are converted to dp the same way.
        float density = activity.getResources().getDisplayMetrics().density;
        JadPlacementParams placementParams = new JadPlacementParams.Builder()
                .setPlacementId(slot.getConfig().getPosid())
                .setSize(width / density + 0.5f, height / density + 0.5f)
                .setSupportDeepLink(slot.isSupportDeepLink())
                .setCloseHide(slot.isCloseHide()).build();

        new JadFeed(activity, placementParams, new JadListener() {
            // Load success only reports the timing event. The caller hears nothing until a view
            // has rendered.
            @Override
            public void onAdLoadSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportMetaTime(slot, ClickInfoFactory.buildClickInfo(null));
                    }
                });
            }

            // Logs the SDK's code and message under loadFeedError, then hands control to the
            // fallback. The JY listener is not told about the failure.
            @Override
            public void onAdLoadFailed(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error(AdErrorConstants.LOAD_FEED_ERROR, "onAdLoadFailed " + AdErrorConstants.CODE_PREFIX_J + code + AdErrorConstants.MESSAGE_PREFIX_J + message);
                        callback.onFallback();
                    }
                });
            }

            // The activity check runs on the SDK's calling thread, before anything is posted. If
            // the activity is gone, the fallback runs at once and the view is dropped. Otherwise
            // the single view is passed to loadSuccess inside a one-element list.
            @Override
            public void onAdRenderSuccess(final View view) {
                if (activity == null || activity.isDestroyed() || activity.isFinishing()){
                    callback.onFallback();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        List viewList = new ArrayList();
                        viewList.add(view);
                        listener.loadSuccess(viewList);
                    }
                });
            }

            @Override
            public void onAdRenderFailed(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error(AdErrorConstants.SHOW_FEED_ERROR, "onAdRenderFailed " + AdErrorConstants.CODE_PREFIX_J + code + AdErrorConstants.MESSAGE_PREFIX_J + message);
                        callback.onFallback();
                    }
                });
            }

            // Exposure reports through reportAdCache before onShow, and a click reports through
            // reportAdShow before onClick. Every feed callback builds its click info from null and
            // passes null to the listener.
            @Override
            public void onAdExposure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdCache(slot, ClickInfoFactory.buildClickInfo(null));
                        listener.onShow(null);
                    }
                });
            }

            @Override
            public void onAdDismissed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose(null);
                    }
                });
            }

            @Override
            public void onAdClicked() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdShow(slot, ClickInfoFactory.buildClickInfo(null));

                        listener.onClick(null);
                    }
                });
            }
        }).loadAd();
    }

    /**
     *  banner广告加载
     *
     */
    public void loadBannerAd(final Activity activity, final ViewGroup group, final AdSlot2 slot, final JYListener listener, final FallbackListener callback) {
        // Banner events go to BannerAdListener, whose render task swaps the ad view into group.
        float density = activity.getResources().getDisplayMetrics().density;
        float width = slot.getWidth() / density + 0.5f;
        float height = slot.getHeight() / density + 0.5f;
        JadPlacementParams placementParams = new JadPlacementParams.Builder()
                .setPlacementId(slot.getConfig().getPosid())
                .setSize(width, height)
                .setSupportDeepLink(slot.isSupportDeepLink())
                .setCloseHide(slot.isCloseHide())
                .build();

        new JadBanner(activity, placementParams, new BannerAdListener(this, activity, slot, group, listener, callback)).loadAd();
    }

    /**
     *  插屏广告加载
     *
     */
    public void loadInterstitialAd(final Activity activity, final AdSlot2 slot, final JYListener listener, final FallbackListener callback) {
        // The interstitial placement sends only the id, the size and the deep-link flag.
        float density = activity.getResources().getDisplayMetrics().density;
        float width = slot.getWidth() / density + 0.5f;
        float height = slot.getHeight() / density + 0.5f;
        JadPlacementParams placementParams = new JadPlacementParams.Builder()
                .setPlacementId(slot.getConfig().getPosid())
                .setSize(width, height)
                .setSupportDeepLink(slot.isSupportDeepLink()).build();

        // The callbacks show the instance this call created (ad[0]), even after a later load has
        // replaced the field; the field lets go of it once it is dismissed.
        final JadInterstitial[] ad = new JadInterstitial[1];
        // onAdLoadSuccess only reports and calls onLoaded. The ad is shown from onAdRenderSuccess,
        // so it appears as soon as it renders and the caller makes no separate show call.
        interstitialAd = ad[0] = new JadInterstitial(activity, placementParams, new JadListener() {
            @Override
            public void onAdLoadSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportMetaTime(slot, ClickInfoFactory.buildClickInfo(null));

                        listener.onLoaded();
                    }
                });
            }

            @Override
            public void onAdLoadFailed(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error(AdErrorConstants.LOAD_INTERACTION_ERROR, "onAdLoadFailed " + AdErrorConstants.CODE_PREFIX_J + code + AdErrorConstants.MESSAGE_PREFIX_J + message);
                        callback.onFallback();
                    }
                });
            }

            @Override
            public void onAdExposure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdCache(slot, ClickInfoFactory.buildClickInfo(null));
                        listener.onShow();
                    }
                });
            }

            @Override
            public void onAdClicked() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdShow(slot, ClickInfoFactory.buildClickInfo(null));
                        listener.onClick();
                    }
                });
            }

            @Override
            public void onAdDismissed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Comparing against ad[0] stops a dismiss from an older interstitial from
                        // clearing a field that a newer load now holds.
                        if (interstitialAd == ad[0]) {
                            interstitialAd = null;
                        }
                        listener.onClose();
                    }
                });
            }

            @Override
            public void onAdRenderSuccess(final View view) {
                // If the activity is finishing or destroyed, the fallback runs and this
                // interstitial is never shown.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()){
                    callback.onFallback();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ad[0].showInterstitialAd(activity);
                    }
                });
            }

            @Override
            public void onAdRenderFailed(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error(AdErrorConstants.SHOW_INTERACTION_ERROR, "onAdRenderFailed " + AdErrorConstants.CODE_PREFIX_J + code + AdErrorConstants.MESSAGE_PREFIX_J + message);
                        callback.onFallback();
                    }
                });
            }
        });
        // loadAd runs only after ad[0] is assigned, so any callback that reads it finds this
        // instance.
        ad[0].loadAd();
    }
}
