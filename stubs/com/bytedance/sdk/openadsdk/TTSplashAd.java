package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the CSJ (Pangle) SDK's TTSplashAd (outside SDK, not served by any registry): the
 * splash view is a one-colour placeholder. The adapter binds the interaction listener once the
 * view is in its container; from then it plays through on the main looper like a viewer who waits
 * to the end: onAdShow, onAdTimeOver. A click on the view fires onAdClicked.
 */
public class TTSplashAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final View splashView;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        splashView = new View(context);
        splashView.setBackgroundColor(TTAdSdk.PLACEHOLDER_COLOR);
        splashView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(final AdInteractionListener listener) {
        this.listener = listener;
        TTAdSdk.post(() -> listener.onAdShow(splashView, 0));
        TTAdSdk.post(listener::onAdTimeOver);
    }
}
