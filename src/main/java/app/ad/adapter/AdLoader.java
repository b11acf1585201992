/*
 * Wraps the TTAdSdk ad library: it configures the library once, then loads splash, banner,
 * interaction, feed, draw, native, reward video and full-screen video ads and passes their events
 * on to the caller's JY listeners. Each loader builds an AdSlot, either from an AdSlot2 config or
 * from a plain code id, and asks a TTAdNative made from the activity to load. On success it binds
 * an interaction listener through a matching bind method, then renders, shows or stores the ad.
 * Most events are posted to the activity's UI thread. Load errors and a closed or closing activity
 * go to FallbackListener.onFallback. Reward and full-screen ads loaded for later display are kept
 * in two public fields that the show methods read, and many events also call ClickReporter with
 * the AdSlot2.
 */
package app.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFileProvider;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jy.jysdk.JYDrawInformationListener;
import com.jy.jysdk.JYInformationListener;
import com.jy.jysdk.JYListener;
import com.jy.jysdk.JYVideoListener;
import com.util;

import app.ad.sdk.NativeAdCallback;
import app.ad.sdk.config.AdSdkConfig;
import app.ad.sdk.core.model.AdSlot2;
import app.click.ClickInfoFactory;
import app.click.ClickReporter;
import app.ad.sdk.util.DensityUtil;
import com.jy.jyopensdk.muad.storage.SPHelper;
import app.ad.sdk.util.Logger;
import app.ad.sdk.util.ParamUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdLoader {

    /**
     * Shared instance, created lazily by getInstance. The constructor is public as well, so other
     * instances can be made, and each one holds its own pair of stored video ads.
     */
    public static AdLoader instance;
    /**
     * Returns the shared instance, creating it only on the first call while the field is still
     * null. Every later call returns that same object unless the public field is reassigned from
     * outside.
     */
    public static AdLoader getInstance()
    {
        if(instance==null)
            instance = new AdLoader();
        return instance;
    }

    public AdLoader()
    {

    }

    /**
     * Holds the reward video kept by loadRewardVideo when displayType is non-zero. Each such load
     * replaces the previous ad, and showRewardVideo reads this field. It stays null until one
     * deferred load succeeds.
     */
    public TTRewardVideoAd rewardVideoAd;
    /**
     * Holds the full-screen video kept by loadFullScreenVideo when displayType is non-zero. Every
     * such load overwrites it, and showFullScreenVideo reads it.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;

    /*
     * 展示穿山甲激励视频
     */
    public void showRewardVideo(Activity activity)
    {
        // Shows the stored ad only if a deferred load has filled the field; otherwise it logs a
        // warning and tells no listener. The field is not cleared after showing, so a second call
        // passes the same ad object again.
        if(rewardVideoAd!=null)
            rewardVideoAd.showRewardVideoAd(activity);
        else
            Logger.warn("C showRewardError", "RewardVideoAd is Null");
    }

    /*
     * 穿山甲-初始化
     */
    public void initSdk(Context context,String appId)
    {
        // The app name is not passed in but read from the application label through the package
        // manager. The numeric builder options are handed over as they stand.
        TTAdConfig ttAdConfig = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(false) //是否使用TextureView控件播放视频
                .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                .titleBarTheme(1) //落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否允许在锁屏场景展示落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//支持多进程
                .needClearTaskReset()
                .build();
        // Hands the built config to TTAdSdk. Every loader below calls TTAdSdk.getAdManager(), so
        // those calls are meant to come after this one.
        TTAdSdk.init(context, ttAdConfig);
        Logger.info("initInfo", "初始化穿山甲完成");
    }

    /*
     * 穿山甲-信息流广告
     */
    public void loadInformationAd(
            Activity activity, AdSlot2 info, String logKey, int width, int height,
            int count, JYInformationListener jylistener, FallbackListener callback)
    {
        //最多请求3条
        if(count > 3)
            count = 3;
        // Only the upper bound is clamped: 5 becomes 3, but 0 or a negative count passes through
        // unchanged. Width and height are in dp and are converted with dp2px, so a width of 300 at
        // density 3 asks for 900 pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(info.getConfig().getPosid()) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(DensityUtil.dp2px(activity,width), DensityUtil.dp2px(activity,height))
                .setAdCount(count)
                .build();
        // A new TTAdNative is created from the activity for every request; none is kept between
        // calls.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
                // The error is logged and the fallback runs on the UI thread, so the caller's
                // fallback handling never runs on the library's callback thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("NativeExpressAdListener", "code:B" + code + "--message:B"+message);
                        callback.onFallback();
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {
                // A null or empty list is logged and the method returns, so in this case neither
                // jylistener nor callback is called.
                if (ads == null || ads.size() == 0) {
                    Logger.error("showInformationError", "code:B数量为0");
                    return;
                }
                final List<View> viewList = new ArrayList<View>();
                // For each ad, the interaction and dislike listeners are bound before render(), so
                // the render result callbacks have a listener to reach. Each express view is then
                // tagged with its index as a string ("0", "1", "2") and collected in the library's
                // order.
                for(int i=0; i<ads.size(); i++) {
                    bindExpressListener(info, activity, logKey, info.getAdId(), ads.get(i), jylistener);
                    ads.get(i).render();
                    ads.get(i).getExpressAdView().setTag(""+i);
                    viewList.add(ads.get(i).getExpressAdView());
                }
                // The load is reported once for the whole batch, and the caller receives all the
                // views together. Those views may still be rendering; the outcome for each one
                // arrives later through onRenderSuess or onRenderFail.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportMetaTime(info, ClickInfoFactory.buildClickInfo(null));
                        jylistener.loadSuccess(viewList);
                    }
                });
            }
        });
    }

    /**
     * Connects one express ad's events to the JYInformationListener, posting each event to the UI
     * thread. It finishes by binding the dislike callback, so a dislike on this ad closes this
     * same view.
     */
    public final void bindExpressListener(final AdSlot2 info, final Activity activity, final String logKey, String codeId, final TTNativeExpressAd ad, final JYInformationListener listener )
    {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(final View view, int type) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // In this path a click calls reportMetaTime, the same call made when the
                        // batch loaded. The splash, banner, interaction and reward paths call
                        // reportAdShow on a click instead.
                        ClickReporter.getInstance().reportMetaTime(info, ClickInfoFactory.buildClickInfo(null));
                        listener.onClick(view);
                    }
                });
            }

            @Override
            public void onAdShow(final View view, int type) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On show, reportAdCache runs first, then util().ResetTimer with the
                        // activity and the config's canum value, and only then is the listener
                        // given the view.
                        ClickReporter.getInstance().reportAdCache(info, ClickInfoFactory.buildClickInfo(null));
                        new util().ResetTimer(activity, info.getConfig().getCanum());
                        listener.onShow(view);
                    }
                });
            }

            //渲染失败
            @Override
            public void onRenderFail(final View view, final String message, final int code) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A render failure goes to the listener together with the failed view. It
                        // does not trigger the fallback, unlike a render failure in the banner and
                        // interaction paths.
                        Logger.error("showInformationError", "code:B"+code + "---message--" + message);
                        listener.onRenderFail(view);
                    }
                });

            }

            @Override
            public void onRenderSuccess(final View view, float width, float height) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only signals that the view rendered. The view was already handed over in
                        // loadSuccess, so nothing is added to a container here.
                        listener.onRenderSuess(view);
                    }
                });
            }
        });
        // Dislike is bound last, on the same ad, so choosing a dislike reason hands this ad's
        // express view to listener.onClose.
        bindDislikeListener(activity, logKey, codeId, ad, listener);
    }

    /**
     * Checks that the library's file provider is declared. The authority is the package name plus
     * ".TTFileProvider", so package com.example.app gives com.example.app.TTFileProvider. Any
     * exception from getUriForFile is logged and gives false; success gives true, and the returned
     * Uri is dropped.
     */
    public boolean checkFileProvider(Context context, File file)
    {
        try {
            TTFileProvider.getUriForFile(context, context.getPackageName() + ".TTFileProvider", file);
            return true;
        } catch (Exception e) {
            Logger.error("initError", "请检查穿山甲需要配置的TTFileProvider是否正确");
            return false;
        }
    }

    /*
     * 穿山甲-开屏广告
     */
    public void loadSplashAd(final Activity activity, final AdSlot2 info, final ViewGroup container, final JYListener listener, final FallbackListener callback)
    {
        // The size falls back one side at a time. A container that has not been laid out yet
        // reports 0, and that side then takes the AdSdkConfig default; a container of 1080 by 0
        // asks for 1080 by defaultHeight.
        int height = AdSdkConfig.defaultHeight;
        int width = AdSdkConfig.defaultWidth;
        if (container.getHeight() != 0)
            height = container.getHeight();
        if (container.getWidth() != 0)
            width = container.getWidth();
        // The container size is passed as the image size in pixels, with no dp conversion, unlike
        // the feed loaders.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(info.getConfig().getPosid()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The trailing 2000 is the timeout argument of loadSplashAd. When it lapses, onTimeout
        // sends the request to the fallback, just as onError does.
        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("loadSplashError", "onError code:c " + code + "---message:c " + message);
                        callback.onFallback();
                    }
                });
            }

            @Override
            public void onTimeout() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The log text is the only difference between the timeout and error paths;
                        // both post the fallback to the UI thread.
                        Logger.error("showSplashError", "code:B---message:B穿山甲加载超时");
                        callback.onFallback();
                    }
                });
            }

            @Override
            public void onSplashAdLoad(final TTSplashAd splashAd) {
                // onLoaded is called straight from this callback, before the activity and null
                // checks. The caller therefore hears of a load even when a fallback follows.
                listener.onLoaded();
                // A destroyed or finishing activity cannot host the view, so the fallback runs
                // instead. This check comes before the load is reported, so nothing is reported in
                // that case.
                if (activity==null || activity.isDestroyed()  || activity.isFinishing() ) {
                    callback.onFallback();
                    return;
                }
                ClickReporter.getInstance().reportMetaTime(info, ClickInfoFactory.buildClickInfo(null));
                // A null ad is treated as a failure, but only after reportMetaTime has already run
                // for this load.
                if (splashAd == null) {
                    Logger.error("showSplashError", "onSplashAdLoad code:c ---message:c 获取的ad为null");
                    callback.onFallback();
                    return;
                }
                View view = splashAd.getSplashView();
                // Clears any earlier content so the container holds only the splash view. This
                // call and addView run in the library callback, without being posted to the UI
                // thread.
                container.removeAllViews();
                container.addView(view);

                // The interaction listener is attached only after the view is in the container;
                // show, click, skip and countdown-end events then arrive through it.
                bindSplashListener(info, activity, splashAd, listener);
            }
        }, 2000);
    }

    /**
     * Maps splash events to JYListener on the UI thread. A click calls reportAdShow, a show calls
     * reportAdCache and resets the timer, and both a skip and the countdown ending become onClose,
     * so the caller cannot tell those two apart.
     */
    public final void bindSplashListener(final AdSlot2 info, final Activity activity, final TTSplashAd splashAd, final JYListener listener)
    {
        splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener(){
            @Override
            public void onAdClicked(View view, int type) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdShow(info, ClickInfoFactory.buildClickInfo(null));
                        listener.onClick();
                    }
                });
            }

            @Override
            public void onAdShow(View view, int type) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdCache(info, ClickInfoFactory.buildClickInfo(null));
                        new util().ResetTimer(activity, info.getConfig().getCanum());
                        listener.onShow();
                    }
                });

            }
            @Override
            public void onAdSkip() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose();
                    }
                });

            }
            @Override
            public void onAdTimeOver() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose();
                    }
                });

            }
        });
    }

    /*
     * 穿山甲-激励视频广告
     */
    public void loadRewardVideo(Activity activity, boolean feed, final AdSlot2 info, final int displayType, final JYVideoListener listener, final FallbackListener callback)
    {
        // The slot comes from buildRewardSlot, which asks for one ad with a fixed reward name and
        // amount.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot slot = buildRewardSlot(activity, info.getConfig().getPosid());
        //请求广告，调用激励视频广告异步请求接口
        adNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A load error is logged and sent to the fallback on the UI thread; no
                        // JYVideoListener method is called.
                        Logger.error("loadRewardError", "onError code:c " + code + "---message:c " + message);
                        callback.onFallback();
                    }
                });

            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，流畅不阻塞。
            @Override
            public void onRewardVideoCached() {

            }

            //视频广告素材加载到，如title,视频url等，不包括视频文件
            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
                // A closed or closing activity turns a successful load into a fallback before
                // anything is reported or bound.
                if (activity==null || activity.isDestroyed()  || activity.isFinishing()) {
                    callback.onFallback();
                    return;
                }
                ClickReporter.getInstance().reportMetaTime(info, ClickInfoFactory.buildClickInfo(null));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners are bound before the ad is either shown or stored, so an ad
                        // shown later through showRewardVideo still reports to this call's
                        // listener and callback. displayType 0 plays the ad at once; any other
                        // value calls onLoad and keeps the ad in rewardVideoAd, replacing any
                        // earlier one.
                        bindRewardListener(info, activity, feed, ad, listener, callback); //绑定监听
                        if(displayType==0)
                            ad.showRewardVideoAd(activity);
                        else
                        {
                            listener.onLoad();
                            rewardVideoAd = ad;
                        }
                    }
                });
            }
        });
    }
    /**
     * Passes reward video events to JYVideoListener on the UI thread. A playback error reuses the
     * fallback, even when the ad is already on screen.
     */
    public final void bindRewardListener(final AdSlot2 info, final Activity activity, final boolean feed, final TTRewardVideoAd ad, final JYVideoListener listener, final FallbackListener callback)
    {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same show sequence as the other formats: reportAdCache, then the timer
                        // reset with canum, then the listener.
                        ClickReporter.getInstance().reportAdCache(info, ClickInfoFactory.buildClickInfo(null));
                        new util().ResetTimer(activity, info.getConfig().getCanum());
                        listener.onShow();
                    }
                });
            }

            @Override
            public void onAdVideoBarClick() {
                // Here the reporter runs directly in the library callback and only the listener
                // call is posted, whereas the show event posts both.
                ClickReporter.getInstance().reportAdShow(info, ClickInfoFactory.buildClickInfo(null));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClick();
                    }
                });
            }

            @Override
            public void onAdClose() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Close and video end both pass ParamUtil's current requestId value. It is
                        // read when the posted runnable runs, not when the ad was loaded.
                        listener.onClose(ParamUtil.getParam("requestId"));
                    }
                });
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoEnd(ParamUtil.getParam("requestId"));
                    }
                });

            }

            @Override
            public void onVideoError() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fallback runs without any onClose or onVideoEnd call, so the caller
                        // learns of the failure only through FallbackListener.
                        callback.onFallback();
                    }
                });

            }

            //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {

            }

            // Skips are not passed on to the listener.
            @Override
            public void onSkippedVideo() {

            }
        });
    }

    /*
     * 穿山甲-信息流广告
     */
    public void loadFeedAd(
            Activity activity, AdSlot2 info, String logkey, int width, int height,
            int count, final JYInformationListener jylistener, final FallbackListener callback)
    {
        //最多请求3条
        if(count > 3)
            count = 3;
        // Same clamp and dp sizing as loadInformationAd: only the upper bound of 3 applies, and
        // width and height are converted from dp to pixels.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(info.getConfig().getPosid()) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(DensityUtil.dp2px(activity,width), DensityUtil.dp2px(activity,height))
                .setAdCount(count)
                .build();
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("loadFeedError", "onError code:c " + code + "---message:c " + message);
                        callback.onFallback();
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(final List<TTNativeExpressAd> ads) {
                // A null or empty list is logged and the method returns without calling jylistener
                // or callback.
                if (ads == null || ads.size() == 0) {
                    Logger.error("showFeedError", "onNativeExpressAdLoad C S70003获取广告数量为0");
                    return;
                }
                final List<View> viewList = new ArrayList<View>();
                for(int i=0; i<ads.size(); i++) {
                    // bindFeedListener receives logkey as posId and the AdSlot2 ad id as adId. As
                    // in loadInformationAd, listeners are set before render(), and each view is
                    // tagged with its index.
                    bindFeedListener(info,activity, logkey, info.getAdId(), ads.get(i), jylistener);
                    ads.get(i).render();
                    ads.get(i).getExpressAdView().setTag(""+i);
                    viewList.add(ads.get(i).getExpressAdView());
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportMetaTime(info, ClickInfoFactory.buildClickInfo(null));
                        jylistener.loadSuccess(viewList);
                    }
                });

            }
        });
    }

    /**
     * Same event mapping as bindExpressListener. A click calls reportMetaTime, a show calls
     * reportAdCache and resets the timer, and a render failure goes to listener.onRenderFail
     * rather than to the fallback.
     */
    public final void bindFeedListener(final AdSlot2 info, final Activity activity, final String posId, final String adId, final TTNativeExpressAd ad, final JYInformationListener listener)
    {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(final View view, int type) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportMetaTime(info, ClickInfoFactory.buildClickInfo(null));
                        listener.onClick(view);
                    }
                });
            }

            @Override
            public void onAdShow(final View view, int type) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdCache(info, ClickInfoFactory.buildClickInfo(null));
                        new util().ResetTimer(activity, info.getConfig().getCanum());
                        listener.onShow(view);
                    }
                });
            }

            @Override
            public void onRenderFail(final View view, final String message, final int code) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("showFeedError", "onRenderFail code:c " + code + "---message:c " + message);
                        listener.onRenderFail(view);
                    }
                });
            }

            @Override
            public void onRenderSuccess(final View view, float width, float height) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRenderSuess(view);
                    }
                });
            }
        });
        // Dislike is bound last, so choosing a reason hands this ad's express view to
        // listener.onClose.
        bindDislikeListener(activity, posId, adId, ad, listener);
    }


    /*
     * 穿山甲-banner广告
     */
    public void loadBannerAd(final Activity activity, final AdSlot2 info, final ViewGroup container, final double ratio, final JYListener listener, final FallbackListener callback)
    {
        // The container's pixel width becomes dp, the express size's unit, and the height follows
        // the ratio with the fraction dropped by the cast: width 1000 and ratio 0.1557 give 155.
        int width = (int) (container.getWidth() / activity.getResources().getDisplayMetrics().density);
        // A container that is not yet laid out reports width 0, which gives a 0 by 0 request.
        final int height =(int) (width * ratio);
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        adNative.loadBannerExpressAd(buildBannerSlot(info.getConfig().getPosid(), width, height), new TTAdNative.NativeExpressAdListener() {
            //请求错误
            @Override
            public void onError(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("loadBannerError", "onError code:c " + code + "---message:c " + message);
                        callback.onFallback();
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The activity check comes first, so a closing activity takes the fallback even
                // when ads did arrive. An empty list after that returns without calling anything.
                if (activity==null || activity.isDestroyed()  || activity.isFinishing() ) {
                    callback.onFallback();
                    return;
                }
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used. onLoaded is called from the library callback without
                // being posted. render() comes after binding, so onRenderSuccess or onRenderFail
                // reach the listener.
                listener.onLoaded();
                ClickReporter.getInstance().reportMetaTime(info, ClickInfoFactory.buildClickInfo(null));
                bindBannerListener(info, activity, ads.get(0), container, listener, callback);
                ads.get(0).render();
            }
        });
    }
    /**
     * Banner events go to JYListener. The view enters the container only after a successful
     * render, and a render failure triggers the fallback.
     */
    public final void bindBannerListener(final AdSlot2 info, final Activity activity, final TTNativeExpressAd ad, final ViewGroup container, final JYListener listener, final FallbackListener callback)
    {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdShow(info, ClickInfoFactory.buildClickInfo(null));
                        listener.onClick();
                    }
                });
            }

            @Override
            public void onAdShow(View view, int type) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdCache(info, ClickInfoFactory.buildClickInfo(null));
                        new util().ResetTimer(activity, info.getConfig().getCanum());
                        listener.onShow();
                    }
                });
            }

            @Override
            public void onRenderFail(View view, final String message, final int errCode) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("showBannerError", "onRenderFail code:c " + errCode + "---message:c " + message);
                        callback.onFallback();
                    }
                });

            }

            @Override
            public void onRenderSuccess(final View view, float width, float height) {
                // The activity is checked again here because rendering completes after the load
                // callback, and the activity may have closed in between.
                if (activity==null || activity.isDestroyed()  || activity.isFinishing() ) {
                    callback.onFallback();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces whatever the container held, such as an earlier banner, with
                        // the newly rendered view.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
            }
        });

        // A dislike on a banner clears the container, calls onClose and destroys the ad, all
        // through bindDislikeBanner.
        bindDislikeBanner(activity, ad, container, listener);
    }


    /*
     * 穿山甲-插屏广告
     */
    public void loadInteractionAd(final Activity activity, final AdSlot2 info, final JYListener listener, final FallbackListener callback)
    {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The express width is dp2px of AdSdkConfig.defaultWidth, scaled by 0.8 and cut to an int.
        // If dp2px returned 1000, the slot asks for 800, and buildSlot sets the height to 0.
        adNative.loadInteractionExpressAd(buildSlot(info.getConfig().getPosid(), (int)(DensityUtil.dp2px(activity, AdSdkConfig.defaultWidth)*0.8)), new TTAdNative.NativeExpressAdListener() {
            //请求错误
            @Override
            public void onError(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("loadInteractionError", "onError code:c " + code + "---message:c " + message);
                        callback.onFallback();
                    }
                });
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // The activity check runs before reportMetaTime. An empty list returns after
                // reporting, with neither onLoaded nor the fallback called.
                if (activity==null || activity.isDestroyed()  || activity.isFinishing() ) {
                    callback.onFallback();
                    return;
                }
                ClickReporter.getInstance().reportMetaTime(info, ClickInfoFactory.buildClickInfo(null));
                if (ads == null || ads.size() == 0)
                    return;
                listener.onLoaded();
                // No container or JYInformationListener is passed. The ad is shown from
                // onRenderSuccess once render() on the next line finishes.
                bindInteractionListener(info, activity, ads.get(0), null, listener, null, callback);

                ads.get(0).render();
            }
        });
    }
    /**
     * Passes interaction events to JYListener on the UI thread. A successful render is what shows
     * the ad, and a failed render calls the fallback.
     */
    public final void bindInteractionListener(final AdSlot2 info, final Activity activity, final TTNativeExpressAd ad, final ViewGroup container, final JYListener listener, final JYInformationListener infoListener, final FallbackListener callback)
    {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            //广告被点击时的回调
            @Override
            public void onAdClicked(View view, int type) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdShow(info, ClickInfoFactory.buildClickInfo(null));
                        listener.onClick();
                    }
                });
            }

            //广告关闭时的回调
            @Override
            public void onAdDismiss() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissal becomes onClose. No reporter call is made here.
                        listener.onClose();
                    }
                });
            }

            //广告展示时的回调
            @Override
            public void onAdShow(View view, int type) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdCache(info, ClickInfoFactory.buildClickInfo(null));
                        new util().ResetTimer(activity, info.getConfig().getCanum());
                        listener.onShow();
                    }
                });
            }

            //渲染失败
            @Override
            public void onRenderFail(View view, final String message, final int errCode) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("showInteractionError", "onRenderFail code:c " + errCode + "---message:c " + message);
                        callback.onFallback();
                    }
                });
            }

            //渲染成功
            @Override
            public void onRenderSuccess(View view, final float width, final float height) {
                // If the activity closed while the ad was rendering, the fallback runs and the ad
                // is never shown.
                if (activity==null || activity.isDestroyed()  || activity.isFinishing() ) {
                    callback.onFallback();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The ad is shown with the activity as its host, on the UI thread, once
                        // the activity check has passed.
                        ad.showInteractionExpressAd(activity);
                    }
                });

            }
        });

    }


    /*
     * 穿山甲-全屏视频广告
     */
    public void loadFullScreenVideo(final Activity activity, final String adType, final String codeId, final String logKey, final int displayType, final JYVideoListener listener, final FallbackListener callback)
    {
        // The slot code id comes in as the codeId argument here; the other loaders take their
        // position id from AdSlot2.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);

        //创建全屏广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(AdSdkConfig.defaultWidth,0)
                .setOrientation(1)
                .build();
        //请求广告
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            //请求错误
            @Override
            public void onError(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("showFullVideoError", "code:B" + code +"---message:B" + message);
                        callback.onFallback();
                    }
                });
            }

            //视屏广告素材等加载完成（帧动画加载完成），视频不一定缓存完成。
            @Override
            public void onFullScreenVideoAdLoad(final TTFullScreenVideoAd ad) {
                // Unlike the reward path, nothing is reported to ClickReporter, either on this
                // load or on any later event of this ad.
                if (activity==null || activity.isDestroyed()  || activity.isFinishing() ) {
                    callback.onFallback();
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Listeners go on before the ad is shown or stored. displayType 0 plays it
                        // at once. Any other value keeps the ad in fullScreenVideoAd, saves a
                        // fixed marker string under logKey plus "_load" through SPHelper, and then
                        // calls onLoad, in that order.
                        bindFullScreenListener(activity, adType, logKey, ad, listener);
                        if(displayType==0)
                            ad.showFullScreenVideoAd(activity);
                        else
                        {
                            fullScreenVideoAd = ad;
                            SPHelper.getInstance().putString(logKey +"_load", "chuanshanjia");
                            listener.onLoad();
                        }
                    }
                });
            }

            //全屏视频广告的视频文件已经缓存到本地
            @Override
            public void onFullScreenVideoCached() {

            }
        });
    }
    /**
     * Plays the ad kept by the last deferred loadFullScreenVideo. It has to follow such a
     * successful load, because the field starts out null.
     */
    public void showFullScreenVideo(Activity activity)
    {
        fullScreenVideoAd.showFullScreenVideoAd(activity);
    }
    /**
     * Passes full-screen events to JYVideoListener on the UI thread. Close and video end pass an
     * empty string where the reward path passes the requestId.
     */
    public final void bindFullScreenListener(final Activity activity, final String adType, final String logKey, final TTFullScreenVideoAd ad, final JYVideoListener listener)
    {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onShow();
                    }
                });
            }

            @Override
            public void onAdVideoBarClick() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClick();
                    }
                });
            }

            @Override
            public void onAdClose() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose("");
                    }
                });
            }

            //视频播放完成回调
            @Override
            public void onVideoComplete() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVideoEnd("");
                    }
                });
            }

            // Skips are not passed on to the listener.
            @Override
            public void onSkippedVideo() {

            }
        });
    }


    /*
     * 穿山甲-Draw广告
     */
    public void loadDrawFeedAd(final Activity activity, final String codeId, final String adType, final String logKey, int count, int width, int height, final JYDrawInformationListener listener, final FallbackListener callback)
    {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // buildDrawSlot clamps the count into 1..3 and converts width and height from dp for the
        // image size.
        adNative.loadExpressDrawFeedAd(buildDrawSlot(activity, codeId, count, width,  height),
                new TTAdNative.NativeExpressAdListener() {


                    @Override
                    public void onError(final int code, final String message) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Logger.error("showDrawFeed_onError", "code:B"+code +"--message:B" +message);
                                callback.onFallback();
                            }
                        });

                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // A closing activity takes the fallback. A null or empty list after that
                        // is logged and returns without any listener call.
                        if (activity==null || activity.isDestroyed()  || activity.isFinishing() ) {
                            callback.onFallback();
                            return;
                        }
                        if (ads == null || ads.isEmpty()) {
                            Logger.error("showDrawFeed_onDrawFeedAdLoad", "code:B数量为0");
                            return;
                        }
                        final List<View> viewList = new ArrayList<View>();
                        for (TTNativeExpressAd ad : ads) {

                            // Each ad gets its own video listener. Start, pause, continue and
                            // complete are posted to the listener on the UI thread, while load,
                            // progress and retry are ignored.
                            ad.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
                                @Override
                                public void onVideoLoad() {

                                }

                                @Override
                                public void onVideoError(final int code, final int extra) {
                                    Logger.error("showDrawFeed_onVideoError", "code:B"+code +"--message:B" +extra);
                                    // This fallback is called on the library's callback thread,
                                    // not posted. It runs once for each ad whose video fails, so
                                    // one batch can call it more than once.
                                    callback.onFallback();
                                }

                                @Override
                                public void onVideoAdStartPlay() {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onVideoAdStartPlay();
                                        }
                                    });

                                }

                                @Override
                                public void onVideoAdPaused() {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onVideoAdPaused();
                                        }
                                    });
                                }

                                @Override
                                public void onVideoAdContinuePlay() {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onVideoAdContinuePlay();
                                        }
                                    });
                                }

                                @Override
                                public void onProgressUpdate(long current, long duration) {
                                }

                                @Override
                                public void onVideoAdComplete() {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onVideoAdComplete();
                                        }
                                    });
                                }
                                @Override
                                public void onClickRetry() {
                                }
                            });

                            // Playback interruption is enabled on each ad before its interaction
                            // listener is set and before it is rendered.
                            ad.setCanInterruptVideoPlay(true);
                            ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

                                @Override
                                public void onAdClicked(final View view, int type) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A view with no tag gets a fixed placeholder tag
                                            // before the listener sees it, so the click listener
                                            // never receives a null tag. A view that already has a
                                            // tag keeps it.
                                            if (view.getTag() == null) {
                                                view.setTag("asda");
                                            }
                                            listener.onAdClicked(view);
                                        }
                                    });
                                }

                                @Override
                                public void onAdShow(final View view, int type) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The show event goes to the listener with no
                                            // ClickReporter call; the render, render-fail and
                                            // dismiss callbacks below do nothing.
                                            listener.onAdShow(view);
                                        }
                                    });

                                }

                                @Override
                                public void onRenderFail(View view, String msg, int code) {
                                }

                                @Override
                                public void onRenderSuccess(View view, float width, float height) {
                                    //返回view的宽高 单位 dp
                                }

                                @Override
                                public void onAdDismiss() {
                                }
                            });
                            // Here the view is collected before render(), the reverse of the feed
                            // loaders. The list keeps the library's order and is delivered whole
                            // after the loop.
                            viewList.add(ad.getExpressAdView());
                            ad.render();
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.loadSuccess(viewList);
                            }
                        });
                    }
                });
    }


    /*
     * 穿山甲-原生广告
     */
    public void loadNativeAd(final Activity activity, final AdSlot2 info, int clientHeight, int clientWidth, final NativeAdCallback nativeCallback, final FallbackListener callback)
    {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // Native ads come back as raw TTNativeAd objects, and no listeners are bound here. The
        // image size is fixed at 640 by 320.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(info.getConfig().getPosid())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setNativeAdType(2) //请求原生广告时候，请务必调用该方法，设置参数为TYPE_BANNER或TYPE_INTERACTION_AD
                .build();
        adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.error("showNativeError", "code:B"+code +"---message:B" +message);
                        callback.onFallback();
                    }
                });

            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // The activity check comes first. An empty list then returns without calling
                // anything, and only a non-empty list is reported and handed to nativeCallback.
                if (activity==null || activity.isDestroyed()  || activity.isFinishing() ) {
                    callback.onFallback();
                    return;
                }
                if (list == null || list.size() == 0)
                    return;
                ClickReporter.getInstance().reportMetaTime(info, ClickInfoFactory.buildClickInfo(null));
                nativeCallback.onNativeAdLoad(list);
            }
        });
    }


    /*
     *  一些公共监听
     */
    public final void bindDislikeBanner(final Activity activity, final TTNativeExpressAd ad, final ViewGroup container, final JYListener listener)
    {
        // When a dislike reason is chosen, the view is removed, the listener is closed and only
        // then is the ad destroyed, so the view is already out of the container at that point.
        // Cancel and refuse leave the banner where it is.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        container.removeAllViews();
                        listener.onClose();
                        ad.destroy();
                    }
                });
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {

            }
        });
    }
    /**
     * A dislike on an info or feed ad only hands the ad's express view to listener.onClose; this
     * method neither removes the view nor destroys the ad.
     */
    public final void bindDislikeListener(final Activity activity, final String posId, final String codeId, final TTNativeExpressAd ad, final JYInformationListener listener)
    {
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose(ad.getExpressAdView());
                    }
                });
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    /*
     * 生成广告请求参数
     */
    public final AdSlot buildSlot(String posId, int width)
    {
        // Used for interaction ads: one ad, the given width as the express width with height 0,
        // and a 1 by 1 image size.
        return new AdSlot.Builder().setCodeId(posId).setSupportDeepLink(true)
                .setAdCount(1)
                //模板广告期望的宽高,单位dp
                .setExpressViewAcceptedSize(width, 0)
                .setImageAcceptedSize(1, 1)
                .build();
    }
    /**
     * The express size is taken in whatever units the caller passes (loadBannerAd passes dp); the
     * image size is fixed at 640x320.
     */
    public final AdSlot buildBannerSlot(String posId, int width, int height)
    {
        return new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(640, 320)
                .build();
    }
    public final AdSlot buildRewardSlot(Activity activity, String posId)
    {
        // posId is the only input that changes the slot; the count, reward fields and orientation
        // are fixed.
        return new AdSlot.Builder()
                .setCodeId(posId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setOrientation(1)//设置期望视频播放的方向
                .build();
    }
    public final AdSlot buildDrawSlot(Activity activity, String posId, int adCount, int imgWidth, int imgHeight)
    {
        // adCount is clamped into 1..3: 0 or a negative value becomes 1, 7 becomes 3, and 2 stays
        // 2.
        if (adCount < 1)
            adCount = 1;
        else if (adCount > 3)
            adCount = 3;
        // The image size is the dp size converted to pixels. The express size takes AdSdkConfig's
        // default width and height as given, with no conversion.
        return  new AdSlot.Builder()
                //原生广告id
                .setCodeId(posId)
                .setSupportDeepLink(true)
                //setImageAccepted的参数：view 的实际宽高（原生广告需要原生代码渲染）
                .setImageAcceptedSize(DensityUtil.dp2px(activity, imgWidth), DensityUtil.dp2px(activity, imgHeight))
                //setExpressViewAcceptedSize的参数： 全屏视频只需要屏幕的宽高
                .setExpressViewAcceptedSize(AdSdkConfig.defaultWidth,AdSdkConfig.defaultHeight)
                //请求数量限制在1到3条
                .setAdCount(adCount)
                .build();
    }
}
