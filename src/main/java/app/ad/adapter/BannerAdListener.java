/*
 * Receives the JD SDK's banner events and posts each one to the activity's UI thread as a small
 * task object. The tasks read this listener's public fields to report clicks and timing, notify
 * the JY listener, log failures, call the fallback, or put the rendered view into the container.
 */
package app.ad.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.imp.JadListener;
import com.jy.jysdk.JYListener;

import app.ad.sdk.core.model.AdSlot2;

public class BannerAdListener implements JadListener {
    /**
     * The constructor sets every field once, and the Banner*Task classes read them on the UI
     * thread.
     */
    public final AdSdkManager adSdkManager;
    public final Activity activity;
    public final AdSlot2 slot;
    public final ViewGroup group;
    public final JYListener listener;
    public final FallbackListener fallbackListener;

    public BannerAdListener(AdSdkManager adSdkManager, Activity activity, AdSlot2 slot, ViewGroup group, JYListener listener, FallbackListener fallbackListener) {
        this.adSdkManager = adSdkManager;
        this.activity = activity;
        this.slot = slot;
        this.group = group;
        this.listener = listener;
        this.fallbackListener = fallbackListener;
    }

    @Override
    public void onAdLoadSuccess() {
        activity.runOnUiThread(new BannerLoadedTask(this));
    }

    @Override
    public void onAdLoadFailed(int code, String message) {
        activity.runOnUiThread(new BannerLoadFailedTask(this, code, message));
    }

    /**
     * The liveness check runs on the SDK's thread before posting. A finishing or destroyed
     * activity gets the fallback at once, and the view is never added.
     */
    @Override
    public void onAdRenderSuccess(View view) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()){
            fallbackListener.onFallback();
            return;
        }
        activity.runOnUiThread(new BannerRenderedTask(this, view));
    }

    @Override
    public void onAdRenderFailed(int code, String message) {
        activity.runOnUiThread(new BannerRenderFailedTask(this, code, message));
    }

    @Override
    public void onAdExposure() {
        activity.runOnUiThread(new BannerExposedTask(this));
    }

    @Override
    public void onAdClicked() {
        activity.runOnUiThread(new BannerClickedTask(this));
    }

    @Override
    public void onAdDismissed() {
        activity.runOnUiThread(new BannerDismissedTask(this));
    }
}
