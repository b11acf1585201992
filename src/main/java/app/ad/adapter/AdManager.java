/*
 * Wraps the ad SDK's splash, banner, interstitial, reward-video and native-express formats behind
 * one object, turning each SDK callback into calls on the app's JY listeners and a
 * FallbackListener. Each load method builds an SDK object for the slot's posid and starts a load.
 * On success it reports timing through ClickReporter; on exposure it reports again and, in most
 * paths, calls util().ResetTimer with the slot's canum; on click it reports a third time. No-fill,
 * errors, empty results and a destroyed or finishing activity go to fallbackListener.onFallback.
 * The interstitial and both reward-video objects live in fields, so a load must run before the
 * matching show call.
 */
package app.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.jy.jysdk.JYInformationListener;
import com.jy.jysdk.JYListener;
import com.jy.jysdk.JYVideoListener;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.express2.AdEventListener;
import com.qq.e.ads.nativ.express2.NativeExpressAD2;
import com.qq.e.ads.nativ.express2.NativeExpressADData2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;
import com.util;

import app.ad.sdk.core.model.AdSlot2;
import app.ad.sdk.util.DensityUtil;
import app.ad.sdk.util.Logger;
import app.ad.sdk.util.ParamUtil;
import app.click.ClickInfoFactory;
import app.click.ClickReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shared mutable state is the three ad fields plus the static instance. Each new load of a kind
 * overwrites that kind's field, so show methods and pending callbacks always see the most recent
 * load.
 */
public class AdManager {

    /**
     * Assigned only by loadInterstitial and read by its own onADReceive and by showInterstitial;
     * it stays null until the first loadInterstitial call.
     */
    public UnifiedInterstitialAD interstitialAD;
    /**
     * Assigned by loadRewardVideo; showRewardVideo checks it for null and logs instead of showing
     * when no load has run.
     */
    public RewardVideoAD rewardVideoAD;
    /**
     * Assigned by loadExpressRewardVideo; showExpressRewardVideo checks it for null before calling
     * showAD with the given activity.
     */
    public ExpressRewardVideoAD expressRewardVideoAD;
    public static AdManager instance;

    /**
     * Creates the shared object on the first call and returns that same object afterwards; because
     * instance is public and static, it can also be read or replaced directly.
     */
    public static AdManager getInstance() {
        if (null == instance)
            instance = new AdManager();
        return instance;
    }

    /**
     * Returns true when FileProvider can build a content URI for file under the authority
     * packageName + ".fileprovider" (for example com.example.app.fileprovider). Any exception,
     * such as an authority missing from the manifest or a file outside the configured paths, is
     * logged as an init error and turns into false rather than propagating.
     */
    public boolean checkFileProvider(Context context, File file) {
        try {
            FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (Exception e) {
            Logger.error("initError", "请检查广点通配置的FileProvider是否正确");
            return false;
        }
        return true;
    }

    /**
     * Loads native-express-2 feed ads and renders only the first result. The slot's pixel size is
     * divided by screen density before it goes to the SDK. For example, a width of 1080 at density
     * 3.0 becomes 360, and 1000 at density 3.0 truncates from 333.33 to 333.
     */
    public void loadFeed(final Activity activity, final AdSlot2 adSlot, final String loadingId, int w, int h, int num, final JYInformationListener listener, final FallbackListener fallbackListener) {
        float density = activity.getResources().getDisplayMetrics().density;
        int width = (int) (adSlot.getWidth() / density);
        int height = (int) (adSlot.getHeight() / density);
        NativeExpressAD2 nativeExpressAD2 = new NativeExpressAD2(activity, adSlot.getConfig().getPosid(), new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> data) {
                // When the activity is gone, nothing is rendered and the fallback runs directly on
                // the SDK callback thread instead of being posted to the UI thread.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    fallbackListener.onFallback();
                } else if (data != null && data.size() != 0) {
                    // Timing is reported once per non-empty load, before any event listener is
                    // attached or rendering starts.
                    ClickReporter.getInstance().reportMetaTime(adSlot, ClickInfoFactory.buildClickInfo(null));
                    final List<View> viewList = new ArrayList<>();
                    // Only index 0 is used even if num requested more; any further items in data
                    // are never rendered or returned.
                    final NativeExpressADData2 adData = data.get(0);
                    adData.setAdEventListener(new AdEventListener() {
                        @Override
                        public void onExposed() {
                            //信息流曝光
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Exposure sends the cache report, resets the timer with the
                                    // slot's canum, and then hands the rendered view to onShow,
                                    // always in that order.
                                    ClickReporter.getInstance().reportAdCache(adSlot, ClickInfoFactory.buildClickInfo(null));
                                    new util().ResetTimer(activity, adSlot.getConfig().getCanum());
                                    listener.onShow(adData.getAdView());
                                }
                            });

                        }

                        @Override
                        public void onClick() {
                            //信息流点击
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ClickReporter.getInstance().reportAdShow(adSlot, ClickInfoFactory.buildClickInfo(null));
                                    listener.onClick(adData.getAdView());
                                }
                            });

                        }

                        @Override
                        public void onAdClosed() {
                            //信息流关闭
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onClose(adData.getAdView());
                                }
                            });
                        }

                        @Override
                        public void onRenderSuccess() {
                            // The tag matches the index-based tags set in loadNativeAd, so a
                            // caller can treat this single view like item 0 of a list.
                            adData.getAdView().setTag("0"); //GDT 固定为0
                            // The list is filled only here, so loadSuccess fires only after a
                            // successful render; when rendering fails, the caller gets
                            // onRenderFail and never gets loadSuccess for this load.
                            viewList.add(adData.getAdView());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.loadSuccess(viewList);
                                    listener.onRenderSuess(adData.getAdView());
                                }
                            });
                        }

                        @Override
                        public void onRenderFail() {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onRenderFail(adData.getAdView());
                                }
                            });

                        }

                    });
                    // Rendering starts only after the event listener is attached, so the render
                    // and exposure callbacks above cannot be missed.
                    adData.render();
                } else {
                    // A null or empty result list counts as no fill and is routed to the fallback
                    // on the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Logger.error("S70003", "获取广告数量为0");
                            fallbackListener.onFallback();
                        }
                    });

                }
            }

            @Override
            public void onNoAD(final AdError adError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The SDK error code and message are logged before falling back; the
                        // fallback path gets no error details.
                        Logger.error("loadFeedError", "onNoAD code:g " + adError.getErrorCode() + "---message:g " + adError.getErrorMsg());
                        fallbackListener.onFallback();
                    }
                });

            }
        });
        // Size must be set before loadAd so the request uses it. An exception from either call is
        // printed and swallowed, and then no listener or fallback is notified.
        try {
            nativeExpressAD2.setAdSize(width, height);
            nativeExpressAD2.loadAd(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Hands the context and the given id to the SDK's global manager and logs completion; nothing
     * reports success or failure back to the caller.
     */
    public void initSdk(Context context, String posid) {
        GDTADManager.getInstance().initWith(context, posid);
        Logger.info("initInfo", "初始化广点通完成");
    }

    /**
     * Splash ads load and display in one step inside container, so there is no separate show
     * method and no field that keeps the SDK object.
     */
    public void showSplash(final Activity activity, final ViewGroup container, final AdSlot2 adSlot, final JYListener listener, final FallbackListener fallbackListener) {
        SplashADListener adListener = new SplashADListener() {
            @Override
            public void onADPresent() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the splash path passes the container to buildClickInfo; every other
                        // format here passes null.
                        ClickReporter.getInstance().reportAdCache(adSlot, ClickInfoFactory.buildClickInfo(container));
                        new util().ResetTimer(activity, adSlot.getConfig().getCanum());
                        listener.onShow();
                    }
                });

            }

            // Countdown ticks are ignored; the splash's shown state is signalled from onADPresent
            // instead.
            @Override
            public void onADTick(long millisUntilFinished) {

            }

            // The exposure callback is left empty for splash; the cache report and timer reset
            // happen in onADPresent.
            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdShow(adSlot, ClickInfoFactory.buildClickInfo(container));
                        listener.onClick();
                    }
                });
            }

            @Override
            public void onADDismissed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose();
                    }
                });

            }

            @Override
            public void onNoAD(final AdError adError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No-fill is logged with the SDK error, then the fallback runs on the UI
                        // thread so the caller can try another source.
                        Logger.error("loadSplashError", "onNoAD code:g " + adError.getErrorCode() + "---message:g " + adError.getErrorMsg());
                        fallbackListener.onFallback();
                    }
                });
            }

            // Unlike the other splash callbacks, load completion calls the listener directly on
            // the SDK's callback thread, without posting to the UI thread.
            @Override
            public void onADLoaded(long loadTime) {
                ClickReporter.getInstance().reportMetaTime(adSlot, ClickInfoFactory.buildClickInfo(container));
                listener.onLoaded();
            }
        };
        // 5000 is the fetch timeout in milliseconds handed to the SDK.
        // Loads and displays in a single call; there is no separate show step for splash ads.
        new SplashAD(activity, adSlot.getConfig().getPosid(), adListener, 5000).fetchAndShowIn(container);
    }

    /**
     * mode 0 shows the video as soon as it loads. Any other mode calls videoListener.onLoad and
     * leaves display to a later showExpressRewardVideo call.
     */
    public void loadExpressRewardVideo(final Activity activity, final boolean closeVol, final AdSlot2 adSlot, final int mode, final JYVideoListener videoListener, final FallbackListener fallbackListener) {

        // The field is assigned before loadAD, so onAdLoaded can reach it. Because the callback
        // reads the field and not a local, a second call made before the first load finishes makes
        // the first callback show the newer object.
        expressRewardVideoAD = new ExpressRewardVideoAD(activity, adSlot.getConfig().getPosid(), new ExpressRewardVideoAdListener() {
            @Override
            public void onAdLoaded() {
                // A destroyed or finishing activity skips showing and falls back on the SDK
                // thread; this check runs before the UI-thread hop.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    fallbackListener.onFallback();
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ClickReporter.getInstance().reportMetaTime(adSlot, ClickInfoFactory.buildClickInfo(null));
                            if (mode == 0) {
                                expressRewardVideoAD.showAD(activity);
                            } else {
                                videoListener.onLoad();
                            }
                        }
                    });
                }


            }

            @Override
            public void onError(final AdError adError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("loadRewardError", "onError code:g " + adError.getErrorCode() + "---message:g " + adError.getErrorMsg());
                        fallbackListener.onFallback();
                    }
                });
            }

            @Override
            public void onClose() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Close and video-end both pass the current requestId taken from ParamUtil
                        // at callback time, not at load time.
                        videoListener.onClose(ParamUtil.getParam("requestId"));
                    }
                });
            }

            @Override
            public void onExpose() {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exposure is where this format reports the cache event and resets the
                        // timer; the SDK's onShow callback further down is left empty.
                        ClickReporter.getInstance().reportAdCache(adSlot, ClickInfoFactory.buildClickInfo(null));
                        new util().ResetTimer(activity, adSlot.getConfig().getCanum());
                        videoListener.onShow();
                    }
                });

            }

            // The reward callback does nothing; the caller learns of completion only through
            // onVideoEnd and onClose.
            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onClick() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdShow(adSlot, ClickInfoFactory.buildClickInfo(null));
                        videoListener.onClick();
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoListener.onVideoEnd(ParamUtil.getParam("requestId"));
                    }
                });
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onVideoCached() {

            }
        });
        // Loading starts right after construction; every outcome arrives through the listener
        // above.
        expressRewardVideoAD.loadAD();
    }

    /**
     * Follows the same flow as the express reward path but uses the RewardVideoAD API, whose
     * showAD takes no activity.
     */
    public void loadRewardVideo(final Activity activity, boolean closeVol, final AdSlot2 adSlot, final int mode, final JYVideoListener videoListener, final FallbackListener fallbackListener) {
        rewardVideoAD = new RewardVideoAD(activity, adSlot.getConfig().getPosid(), new RewardVideoADListener() {
            @Override
            public void onADShow() {

            }

            @Override
            public void onADExpose() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the other exposure handlers, this one does not call ResetTimer,
                        // so showing a video from this path leaves that timer alone.
                        ClickReporter.getInstance().reportAdCache(adSlot, ClickInfoFactory.buildClickInfo(null));
                        videoListener.onShow();
                    }
                });

            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdShow(adSlot, ClickInfoFactory.buildClickInfo(null));
                        videoListener.onClick();
                    }
                });
            }

            @Override
            public void onVideoComplete() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoListener.onVideoEnd(ParamUtil.getParam("requestId"));
                    }
                });
            }

            @Override
            public void onADClose() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        videoListener.onClose(ParamUtil.getParam("requestId"));
                    }
                });
            }

            @Override
            public void onADLoad() {
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    fallbackListener.onFallback();
                } else {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ClickReporter.getInstance().reportMetaTime(adSlot, ClickInfoFactory.buildClickInfo(null));
                            // With mode 0, the ad shows as soon as it loads; otherwise the caller
                            // is told it is ready and must call showRewardVideo later.
                            if (mode == 0) {
                                rewardVideoAD.showAD();
                            } else {
                                videoListener.onLoad();
                            }
                        }
                    });
                }


            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onError(final AdError adError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error is logged under a separate tag and prefixed "A", and then the
                        // fallback runs.
                        Logger.error("showRewardVodeoError", "code:A" + adError.getErrorCode() + "---message:" + adError.getErrorMsg());
                        fallbackListener.onFallback();
                    }
                });
            }
        }, true);
        // The field already holds the new object, so showRewardVideo works once onADLoad has fired
        // and videoListener.onLoad has been called.
        rewardVideoAD.loadAD();
    }

    /**
     * Shows the last express reward video that was loaded. Before any load, the field is null and
     * only a debug line is logged.
     */
    public void showExpressRewardVideo(Activity activity) {
        if (expressRewardVideoAD != null) {
            expressRewardVideoAD.showAD(activity);
        } else {
            Logger.debug("", "expressRewardVideoAD error");
        }
    }

    /**
     * Shows the last reward video that was loaded; it logs and returns when loadRewardVideo has
     * never been called.
     */
    public void showRewardVideo() {
        if (rewardVideoAD != null) {
            rewardVideoAD.showAD();
        } else {
            Logger.debug("", "showRewardVideo error");
        }
    }

    /**
     * Creates a banner, starts its load, and attaches it to container at once; the content appears
     * once the SDK receives an ad.
     */
    public void showBanner(final Activity activity, final ViewGroup container, final AdSlot2 adSlot, final JYListener listener, final FallbackListener fallbackListener) {
        UnifiedBannerADListener adListener = new UnifiedBannerADListener() {
            @Override
            public void onNoAD(final AdError adError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("loadBannerError", "onNoAD code:g " + adError.getErrorCode() + "---message:g " + adError.getErrorMsg());
                        fallbackListener.onFallback();
                    }
                });

            }

            @Override
            public void onADClosed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose();
                    }
                });
            }

            @Override
            public void onADClicked() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdShow(adSlot, ClickInfoFactory.buildClickInfo(null));
                        listener.onClick();
                    }
                });
            }

            @Override
            public void onADReceive() {
                // Receipt calls onLoaded before the timing report, and both run on the SDK's
                // callback thread without posting to the UI thread.
                listener.onLoaded();
                ClickReporter.getInstance().reportMetaTime(adSlot, ClickInfoFactory.buildClickInfo(null));
            }

            @Override
            public void onADExposure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdCache(adSlot, ClickInfoFactory.buildClickInfo(null));
                        // Exposure, not receipt, triggers the cache report, timer reset and
                        // onShow, so a banner that loads but is never seen reports no show.
                        new util().ResetTimer(activity, adSlot.getConfig().getCanum());
                        listener.onShow();
                    }
                });

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        };
        UnifiedBannerView bannerView = new UnifiedBannerView(activity, adSlot.getConfig().getPosid(), adListener);
        // The load starts before the view is attached. The activity check below decides only
        // whether the view goes into container, so a load that is already running can still fire
        // callbacks after a fallback.
        bannerView.loadAD();
        bannerView.setRefresh(0);
        // If the activity is gone, the fallback fires right away and the banner view is never
        // added.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            fallbackListener.onFallback();
        } else {
            container.addView(bannerView);
        }
    }

    /**
     * Requires a previous loadInterstitial call; otherwise interstitialAD is null and this throws
     * NullPointerException.
     */
    public void showInterstitial(final Activity activity) {
        interstitialAD.showFullScreenAD(activity);
    }

    /**
     * Does the same as loadFeed, with the same density conversion and first-item-only rendering,
     * but adds debug logging of result size, render events, the ad view, its eCPM level and its
     * APK info URL.
     */
    public void loadInfoFeed(final Activity activity, final AdSlot2 adSlot, final String loadingId, int w, int h, int num, final JYInformationListener listener, final FallbackListener fallbackListener) {
        float density = activity.getResources().getDisplayMetrics().density;
        int width = (int) (adSlot.getWidth() / density);
        int height = (int) (adSlot.getHeight() / density);
        NativeExpressAD2 nativeExpressAD2 = new NativeExpressAD2(activity, adSlot.getConfig().getPosid(), new NativeExpressAD2.AdLoadListener() {
            @Override
            public void onLoadSuccess(List<NativeExpressADData2> data) {
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    fallbackListener.onFallback();
                } else {
                    if (data != null && data.size() != 0) {
                        // Timing is reported once per non-empty load, before listeners are set and
                        // before rendering.
                        ClickReporter.getInstance().reportMetaTime(adSlot, ClickInfoFactory.buildClickInfo(null));
                        final List<View> viewList = new ArrayList<>();
                        Logger.debug("AdManager", "data.size():" + data.size());
                        final NativeExpressADData2 adData = data.get(0);

                        adData.setAdEventListener(new AdEventListener() {

                            @Override
                            public void onClick() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ClickReporter.getInstance().reportAdShow(adSlot, ClickInfoFactory.buildClickInfo(null));
                                        listener.onClick(adData.getAdView());
                                    }
                                });

                            }

                            @Override
                            public void onExposed() {
                                Logger.debug("AdManager", "onExposed");
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ClickReporter.getInstance().reportAdCache(adSlot, ClickInfoFactory.buildClickInfo(null));
                                        new util().ResetTimer(activity, adSlot.getConfig().getCanum());
                                        listener.onShow(adData.getAdView());
                                    }
                                });

                            }

                            @Override
                            public void onRenderSuccess() {
                                Logger.debug("AdManager", "onRenderSuccess");
                                // These debug lines read SDK data only after a successful render.
                                Logger.debug("AdManager", "adData.getECPMLevel()" + adData.getECPMLevel());
                                Logger.debug("AdManager", adData.getApkInfoUrl());
                                Logger.debug("AdManager", "" + adData.getAdView());
                                // The fixed tag "0" lines up with the index tags that loadNativeAd
                                // puts on its views.
                                adData.getAdView().setTag("0"); //GDT 固定为0
                                viewList.add(adData.getAdView());
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.loadSuccess(viewList);
                                        listener.onRenderSuess(adData.getAdView());
                                    }
                                });

                            }

                            @Override
                            public void onAdClosed() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onClose(adData.getAdView());
                                    }
                                });

                            }

                            @Override
                            public void onRenderFail() {
                                Logger.debug("AdManager", "onRenderFail");
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onRenderFail(adData.getAdView());
                                    }
                                });

                            }

                        });
                        // Rendering starts only after the event listener is attached; the result
                        // arrives through onRenderSuccess or onRenderFail.
                        adData.render();
                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Zero returned ads counts as no fill; it is logged and handed to
                                // the fallback on the UI thread.
                                Logger.error("showInformationError", "code:A数量为0");
                                fallbackListener.onFallback();
                            }
                        });

                    }
                }
            }

            @Override
            public void onNoAD(final AdError adError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error code is logged with an "A" prefix; the fallback itself gets no
                        // error details.
                        Logger.error("showInformationError", "code:A" + adError.getErrorCode() + "---message:" + adError.getErrorMsg());
                        fallbackListener.onFallback();
                    }
                });
            }
        });
        try {
            nativeExpressAD2.setAdSize(width, height);
            nativeExpressAD2.loadAd(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取插屏广告实例
     */
    public void loadInterstitial(final Activity activity, final AdSlot2 adSlot, final JYListener listener, final FallbackListener fallbackListener) {
        // The field is assigned before loadAD so onADReceive can call show on it. A later load
        // replaces it, and a pending callback from an earlier load then shows the newer object.
        interstitialAD = new UnifiedInterstitialAD(activity, adSlot.getConfig().getPosid(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // onLoaded and the timing report run before the activity check, so a caller can
                // receive onLoaded and then onFallback for the same load.
                ClickReporter.getInstance().reportMetaTime(adSlot, ClickInfoFactory.buildClickInfo(null));
                listener.onLoaded();
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    fallbackListener.onFallback();
                } else {
                    // Loading alone shows the interstitial here through show(); showInterstitial
                    // is a separate entry point that uses showFullScreenAD instead.
                    interstitialAD.show();
                }
            }

            @Override
            public void onNoAD(final AdError adError) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No-fill is logged and then handed to the fallback on the UI thread.
                        Logger.error("loadInteractionError", "onNoAD code:g " + adError.getErrorCode() + "---message:g " + adError.getErrorMsg());
                        fallbackListener.onFallback();
                    }
                });

            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdCache(adSlot, ClickInfoFactory.buildClickInfo(null));
                        // Exposure sends the cache report, resets the timer with the slot's canum,
                        // and then notifies onShow.
                        new util().ResetTimer(activity, adSlot.getConfig().getCanum());
                        listener.onShow();
                    }
                });

            }

            @Override
            public void onADClicked() {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A click sends its report before notifying the listener, matching the
                        // order used by every other format here.
                        ClickReporter.getInstance().reportAdShow(adSlot, ClickInfoFactory.buildClickInfo(null));
                        listener.onClick();
                    }
                });
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closing only notifies the listener; interstitialAD keeps its reference
                        // until the next load replaces it.
                        listener.onClose();
                    }
                });

            }

            @Override
            public void onVideoCached() {

            }
        });
        interstitialAD.loadAD();
    }

    /**
     * Unlike the feed methods, w and h are dp values supplied by the caller and converted with
     * DensityUtil; the slot's own size is not used here.
     */
    public void loadNativeAd(final Activity activity, final AdSlot2 adSlot, final String loadingId, int w, int h, int num, final JYInformationListener listener, final FallbackListener fallbackListener) {
        int width = DensityUtil.dp2px(activity, w);
        int height = DensityUtil.dp2px(activity, h);
        // Only an exact 0 in the raw w or h switches that side to WRAP_CONTENT (-2) instead of the
        // converted size. Other values are passed through DensityUtil.dp2px.
        if (w == 0) {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (h == 0) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Both sides of ADSize come from the conversion above or are WRAP_CONTENT; for example, w
        // = 0 and h = 200 gives a width of -2 and a height of dp2px(200).
        NativeExpressAD nativeExpressAD = new NativeExpressAD(activity, new ADSize(width, height), adSlot.getConfig().getPosid(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(final List<NativeExpressADView> adViews) {

                // A destroyed or finishing activity skips every returned view and falls back on
                // the SDK thread.
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    fallbackListener.onFallback();
                } else {
                    if (adViews != null && adViews.size() != 0) {
                        ClickReporter.getInstance().reportMetaTime(adSlot, ClickInfoFactory.buildClickInfo(null));
                        final List<View> viewList = new ArrayList<>();
                        // Every returned view is used. Each one is rendered, tagged with its index
                        // ("0", "1", ...) and added to the list in SDK order.
                        for (int i = 0; i < adViews.size(); i++) {
                            //获取广告信息
                            NativeExpressADView adView = adViews.get(i);
                            // video ads get a media listener for playback errors
                            if (adView.getBoundData().getAdPatternType() == 2) {
                                // The media listener must be bound before render so that playback
                                // errors during rendering are forwarded.
                                bindMediaListener(activity, adView, listener);
                            }
                            adView.render();
                            adView.setTag("" + i);
                            viewList.add(adView);
                        }
                        // loadSuccess receives all views right after render was requested, before
                        // any onRenderSuccess; this differs from the feed methods, which wait for
                        // the render result.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                listener.loadSuccess(viewList);
                            }
                        });

                    } else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty or null list counts as no fill and goes to the fallback
                                // on the UI thread.
                                Logger.error("showInformationError", "code:A数量为0");
                                fallbackListener.onFallback();
                            }
                        });

                    }
                }
            }

            @Override
            public void onRenderFail(final NativeExpressADView adView) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A render failure here affects only that one view; the fallback is not
                        // triggered, and other views in the list are unaffected.
                        listener.onRenderFail(adView);
                    }
                });

            }

            @Override
            public void onRenderSuccess(final NativeExpressADView adView) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRenderSuess(adView);
                    }
                });


            }

            @Override
            public void onADExposure(final NativeExpressADView adView) {

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Exposure here sends the cache report and notifies onShow but, unlike the
                        // feed and banner paths, does not call ResetTimer.
                        ClickReporter.getInstance().reportAdCache(adSlot, ClickInfoFactory.buildClickInfo(null));
                        listener.onShow(adView);
                    }
                });
            }

            @Override
            public void onADClicked(final NativeExpressADView adView) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A click sends its report before notifying the listener with the view
                        // that was clicked.
                        ClickReporter.getInstance().reportAdShow(adSlot, ClickInfoFactory.buildClickInfo(null));
                        listener.onClick(adView);
                    }
                });
            }

            @Override
            public void onADClosed(final NativeExpressADView adView) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose(adView);
                    }
                });


            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView adView) {
            }

            @Override
            public void onNoAD(final AdError adError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No-fill is logged with the SDK error and then handed to the fallback.
                        Logger.error("showInformationError", "code:A" + adError.getErrorCode() + "---message:" + adError.getErrorMsg());
                        fallbackListener.onFallback();
                    }
                });

            }
        });

        // The video option is set before loadAD so it applies to this load.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        // num is passed through as the number of ads requested; each one that comes back becomes
        // one tagged view.
        nativeExpressAD.loadAD(num);
    }

    /**
     * Of all the media events, only playback errors are forwarded to the app. The code gets an "A"
     * prefix, so SDK error 5004 reaches onVideoPlayError as "A5004" along with the SDK's message.
     */
    public final void bindMediaListener(final Activity activity, final NativeExpressADView adView, final JYInformationListener listener) {
        adView.setMediaListener(new NativeExpressMediaListener() {
            @Override
            public void onVideoInit(NativeExpressADView view) {
            }

            @Override
            public void onVideoLoading(NativeExpressADView view) {
            }

            @Override
            public void onVideoReady(NativeExpressADView view, long videoDuration) {
            }

            @Override
            public void onVideoStart(NativeExpressADView view) {
            }

            @Override
            public void onVideoPause(NativeExpressADView view) {
            }

            @Override
            public void onVideoComplete(NativeExpressADView view) {
            }

            @Override
            public void onVideoError(final NativeExpressADView view, final AdError adError) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The error is logged first, then the listener is told on the UI thread,
                        // along with the view that failed.
                        Logger.error("InformationError", "code:A" + adError.getErrorCode() + "---message:" + adError.getErrorMsg());
                        listener.onVideoPlayError(view, "A" + adError.getErrorCode(), adError.getErrorMsg());
                    }
                });

            }

            @Override
            public void onVideoPageOpen(NativeExpressADView view) {
            }

            @Override
            public void onVideoPageClose(NativeExpressADView view) {
            }

            @Override
            public void onVideoCached(NativeExpressADView view) {
            }
        });

    }
}
