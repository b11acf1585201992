package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's KsLoadManager (outside SDK, not served by any registry):
 * each load answers on the main looper, with onError when KsAdSDK.init was never called.
 */
public class KsLoadManager {

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    KsLoadManager() {
    }

    /**
     * The scene's posId is ignored in this stub, whereas the real SDK requests ads for that
     * position id; here only whether KsAdSDK.init ran decides between a placeholder ad and
     * onError.
     */
    public void loadSplashScreenAd(KsScene scene, final SplashScreenAdListener listener) {
        final boolean ready = KsAdSDK.initialised;
        post(() -> {
            if (ready) {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            } else {
                listener.onError(KsAdSDK.ERROR_NOT_INIT, KsAdSDK.ERROR_NOT_INIT_MSG);
            }
        });
    }

    public void loadRewardVideoAd(KsScene scene, final RewardVideoAdListener listener) {
        final boolean ready = KsAdSDK.initialised;
        post(() -> {
            if (ready) {
                listener.onRewardVideoAdLoad(Collections.singletonList(new KsRewardVideoAd()));
            } else {
                listener.onError(KsAdSDK.ERROR_NOT_INIT, KsAdSDK.ERROR_NOT_INIT_MSG);
            }
        });
    }

    /** Answers with scene.adNum feed ads. */
    public void loadFeedAd(final KsScene scene, final FeedAdListener listener) {
        final boolean ready = KsAdSDK.initialised;
        post(() -> {
            if (ready) {
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < scene.adNum; i++) {
                    ads.add(new KsFeedAd());
                }
                listener.onFeedAdLoad(ads);
            } else {
                listener.onError(KsAdSDK.ERROR_NOT_INIT, KsAdSDK.ERROR_NOT_INIT_MSG);
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
