package com.kwad.sdk.api;

import android.app.Activity;

/**
 * Stand-in for the Kuaishou ad SDK's KsRewardVideoAd (outside SDK, not served by any registry):
 * once shown it plays through on the main looper like a viewer who watches to the end:
 * onVideoPlayStart, onVideoPlayEnd, onRewardVerify, onPageDismiss.
 */
public class KsRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onRewardVerify();

        void onVideoPlayStart();
    }

    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        KsLoadManager.post(l::onVideoPlayStart);
        KsLoadManager.post(l::onVideoPlayEnd);
        KsLoadManager.post(l::onRewardVerify);
        KsLoadManager.post(l::onPageDismiss);
    }
}
