/*
 * Builds placeholder ads locally for every load, where the real SDK requests ads from its servers.
 * The answer is posted through TTAdSdk.post and becomes an error when TTAdSdk.initialised was
 * false at call time.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CSJ (Pangle) SDK's TTAdNative (outside SDK, not served by any registry): each
 * load answers on the main looper, with onError when TTAdSdk.init was never called. Express and
 * native loads answer with the slot's ad count (at least one) of placeholder ads.
 */
public class TTAdNative {

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /**
     * This stub ignores the timeout argument and never calls onTimeout; the real SDK gives up on a
     * slow splash after that timeout.
     */
    public void loadSplashAd(AdSlot adSlot, final SplashAdListener listener, int timeout) {
        final boolean ready = TTAdSdk.initialised;
        TTAdSdk.post(() -> {
            if (ready) {
                listener.onSplashAdLoad(new TTSplashAd(context));
            } else {
                listener.onError(TTAdSdk.ERROR_NOT_INIT, TTAdSdk.ERROR_NOT_INIT_MSG);
            }
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    /**
     * The reward ad is built from the AdSlot, so the reward name and amount set on it come back on
     * verify; the real SDK takes them from the server.
     */
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        final boolean ready = TTAdSdk.initialised;
        TTAdSdk.post(() -> {
            if (ready) {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
                listener.onRewardVideoCached();
            } else {
                listener.onError(TTAdSdk.ERROR_NOT_INIT, TTAdSdk.ERROR_NOT_INIT_MSG);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, final FullScreenVideoAdListener listener) {
        final boolean ready = TTAdSdk.initialised;
        TTAdSdk.post(() -> {
            if (ready) {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            } else {
                listener.onError(TTAdSdk.ERROR_NOT_INIT, TTAdSdk.ERROR_NOT_INIT_MSG);
            }
        });
    }

    public void loadNativeAd(final AdSlot adSlot, final NativeAdListener listener) {
        final boolean ready = TTAdSdk.initialised;
        TTAdSdk.post(() -> {
            if (ready) {
                List<TTNativeAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                    ads.add(new TTNativeAd());
                }
                listener.onNativeAdLoad(ads);
            } else {
                listener.onError(TTAdSdk.ERROR_NOT_INIT, TTAdSdk.ERROR_NOT_INIT_MSG);
            }
        });
    }

    private void loadExpress(final AdSlot adSlot, final NativeExpressAdListener listener) {
        final boolean ready = TTAdSdk.initialised;
        TTAdSdk.post(() -> {
            if (ready) {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            } else {
                listener.onError(TTAdSdk.ERROR_NOT_INIT, TTAdSdk.ERROR_NOT_INIT_MSG);
            }
        });
    }
}
