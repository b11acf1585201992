package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the CSJ (Pangle) SDK's TTRewardVideoAd (outside SDK, not served by any registry):
 * showRewardVideoAd lays a one-colour placeholder over the activity and plays through on the main
 * looper like a viewer who watches to the end: onAdShow, onVideoComplete, onRewardVerify (true,
 * with the slot's reward amount and name), onAdClose (the placeholder is then removed). A click on
 * the placeholder fires onAdVideoBarClick.
 */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        final View view = TTAdSdk.cover(activity, v -> l.onAdVideoBarClick());
        TTAdSdk.post(l::onAdShow);
        TTAdSdk.post(l::onVideoComplete);
        TTAdSdk.post(() -> l.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName));
        TTAdSdk.post(() -> {
            TTAdSdk.uncover(view);
            l.onAdClose();
        });
    }
}
