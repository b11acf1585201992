/*
 * Lazily created singleton that initializes the JY open SDK and requests splash, feed
 * (information), banner and interstitial ads for a slot. Each request takes the SDK's position URL
 * and id from the slot's PositionInfo. The caller's listener is wrapped in an SDK-side listener
 * that posts events to the activity's UI thread and reports load, impression and click events to
 * ClickReporter. SDK errors and empty results go to the FallbackListener instead of the caller's
 * listener. Splash and banner use the SplashAdapter and BannerAdapter classes, while feed and
 * interstitial use anonymous listeners defined inline.
 */
package app.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ad.sdk.core.model.AdSlot2;
import app.click.ClickInfoFactory;
import app.click.ClickReporter;
import app.ad.sdk.config.AdSdkConfig;
import app.ad.sdk.util.Logger;

import com.jy.jyopensdk.JYOpenSDK;
import com.jy.jyopensdk.banner.ODBannerView;
import com.jy.jyopensdk.information.JYInformation;
import com.jy.jyopensdk.insert.ODInsertView;
import com.jy.jyopensdk.muad.MUAdConfig;
import com.jy.jyopensdk.splash.JYSplash;
import com.jy.jysdk.JYInformationListener;
import com.jy.jysdk.JYListener;

import java.util.List;

public class JyAdManager {
    /**
     * Holds the single instance that getInstance creates on its first call and returns on every
     * later call.
     */
    public static JyAdManager instance;

    public static JyAdManager getInstance() {
        if (instance == null) {
            instance = new JyAdManager();
        }
        return instance;
    }

    /**
     * AdSdkConfig.config must already be set, because its debug flag is read right after the SDK
     * is initialized.
     */
    public void init(Context app, MUAdConfig config) {
        JYOpenSDK.init(app, config);
        // The debug flag reaches the SDK only here, so a later change to the config takes effect
        // only after init runs again.
        JYOpenSDK.setIsDebug(AdSdkConfig.config.isDebug());
        Logger.info("initInfo", "初始化JYOpenSDK完成");
    }

    /**
     * Splash events go through SplashAdapter, which keeps the slot and container for click
     * reporting and for the fallback.
     */
    public void showSplash(Activity activity, AdSlot2 adSlot, ViewGroup group, JYListener listener, FallbackListener callback) {
        JYSplash.getInstance()
                .showSplash(activity, group, adSlot.getPositionInfo().getPosurl(), adSlot.getPositionInfo().getPosid(),
                new SplashAdapter(this, adSlot, group, listener, activity, callback));
    }

    /**
     * Requests count feed ad views of the given width for the slot and hands them to listener on
     * the UI thread.
     */
    public void showInformation(Activity activity, AdSlot2 adSlot, String tag, int width, int height, int count,
                                JYInformationListener listener, FallbackListener callback) {
        JYInformation.getInstance()
                .showInformation(activity, width, adSlot.getPositionInfo().getPosurl(), adSlot.getPositionInfo().getPosid(), count,
                new com.jy.jyopensdk.util.JYInformationListener() {
            @Override
            public void loadSuccess(List<View> list) {
                // A result that arrives after the activity is destroyed or finishing is dropped,
                // so neither the listener nor the fallback is called.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty list counts as no fill and goes to the fallback
                            // instead of loadSuccess.
                            if (list != null && list.size() != 0) {
                                // tag each view with its position in the list
                                for (int index = 0; index < list.size(); index++) {
                                    // Tags are strings, so a list of three views gets "0", "1" and
                                    // "2"; code reading them back must treat them as strings.
                                    list.get(index).setTag("" + index);
                                }
                                listener.loadSuccess(list);
                            } else {
                                callback.onFallback();
                            }
                        }
                    });
                }
            }

            @Override
            public void onClick(View view) {
                // Unlike loadSuccess, this and the other feed events post to the UI thread without
                // checking whether the activity is still alive.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Feed events have no container view, so the click info is built from
                        // null.
                        ClickReporter.getInstance().reportAdShow(adSlot, ClickInfoFactory.buildClickInfo(null));
                        listener.onClick(view);
                    }
                });
            }

            @Override
            public void onClose(View view) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose(view);
                    }
                });
            }

            @Override
            public void onError(String code, String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An SDK error is logged under loadFeedError and then replaced by the
                        // fallback. The caller's listener never sees it.
                        Logger.error("loadFeedError", "onError code:a " + code + "---message:a " + message);
                        callback.onFallback();
                    }
                });
            }

            @Override
            public void onShow(View view) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An impression is reported via reportAdCache and a click via
                        // reportAdShow, and in both cases the caller's listener is told only after
                        // the report.
                        ClickReporter.getInstance().reportAdCache(adSlot, ClickInfoFactory.buildClickInfo(null));
                        listener.onShow(view);
                    }
                });
            }

            @Override
            public void onVideoPlayError(View view, String code, String message) {}
        });
    }

    /**
     * Banner events go through BannerAdapter. Here the container comes before the slot, which is
     * the reverse of showSplash.
     */
    public void showBanner(Activity activity, ViewGroup group, AdSlot2 adSlot, JYListener listener, FallbackListener callback) {
        ODBannerView.getInstance()
                .showBanner(activity, group, adSlot.getPositionInfo().getPosurl(), adSlot.getPositionInfo().getPosid(),
                new BannerAdapter(this, adSlot, group, listener, activity, callback));
    }

    /**
     * Interstitials have no container, so every report uses click info built from null. All five
     * events, onLoaded included, are posted to the UI thread.
     */
    public void showInsert(Activity activity, AdSlot2 adSlot, JYListener listener, FallbackListener callback) {
        ODInsertView.getInstance()
                .showInsert(activity, adSlot.getPositionInfo().getPosurl(), adSlot.getPositionInfo().getPosid(),
                new com.jy.jyopensdk.util.JYListener() {
            @Override
            public void onLoaded() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Load time is reported before the listener hears onLoaded.
                        ClickReporter.getInstance().reportMetaTime(adSlot, ClickInfoFactory.buildClickInfo(null));
                        listener.onLoaded();
                    }
                });
            }

            @Override
            public void onClick() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdShow(adSlot, ClickInfoFactory.buildClickInfo(null));
                        listener.onClick();
                    }
                });
            }

            @Override
            public void onClose() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClose();
                    }
                });
            }

            @Override
            public void onNo(int code, String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A no-fill is logged under loadInteractionError, and only the fallback is
                        // called.
                        Logger.error("loadInteractionError", "onNo code:a " + code + "---message:a " + message);
                        callback.onFallback();
                    }
                });
            }

            @Override
            public void onShow() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ClickReporter.getInstance().reportAdCache(adSlot, ClickInfoFactory.buildClickInfo(null));
                        listener.onShow();
                    }
                });
            }
        });
    }
}
