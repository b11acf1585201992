package com.jd.ad.sdk.imp.interstitial;

import android.app.Activity;
import android.view.View;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Stand-in for the JD ad SDK's JadInterstitial (outside SDK, not served by any registry): load
 * success, render success with the placeholder view; once shown, exposure then dismissed on the
 * main looper, like a viewer who watches to the end.
 */
public class JadInterstitial {
    private final Activity activity;
    private final JadPlacementParams params;
    private final JadListener listener;
    private View view;

    public JadInterstitial(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        view = JadYunSdk.load(activity, listener, false, false);
    }

    /** Does nothing unless a load succeeded. */
    public void showInterstitialAd(Activity activity) {
        if (view == null) {
            return;
        }
        JadYunSdk.post(listener::onAdExposure);
        JadYunSdk.post(listener::onAdDismissed);
    }
}
