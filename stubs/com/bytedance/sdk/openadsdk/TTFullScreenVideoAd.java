package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the CSJ (Pangle) SDK's TTFullScreenVideoAd (outside SDK, not served by any
 * registry): showFullScreenVideoAd lays a one-colour placeholder over the activity and plays
 * through on the main looper like a viewer who watches to the end: onAdShow, onVideoComplete,
 * onAdClose (the placeholder is then removed). A click on the placeholder fires onAdVideoBarClick.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd() {
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        final View view = TTAdSdk.cover(activity, v -> l.onAdVideoBarClick());
        TTAdSdk.post(l::onAdShow);
        TTAdSdk.post(l::onVideoComplete);
        TTAdSdk.post(() -> {
            TTAdSdk.uncover(view);
            l.onAdClose();
        });
    }
}
