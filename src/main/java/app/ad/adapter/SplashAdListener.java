/*
 * Receives splash events from either the JD SDK or the KS SDK and turns them into ClickReporter
 * reports, JY listener calls, fallbacks, or a view or fragment placed in the container. The
 * constructor used decides the source. The first keeps the AdSdkManager and leaves adManager null,
 * and the second keeps the KsAdManager and leaves adSdkManager null. JD events are posted as
 * Splash*Task objects and KS errors as a SplashErrorRunnable. A KS ad load is handled directly in
 * onSplashScreenAdLoad.
 */
package app.ad.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jd.ad.sdk.imp.JadListener;
import com.jy.jysdk.JYListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.ad.sdk.core.model.AdSlot2;
import app.click.ClickInfoFactory;
import app.click.ClickReporter;

/**
 * Forwards JD and KS splash SDK callbacks to the UI thread, with one task or runnable class per
 * event. The tasks read these public final fields, which are set once in the constructor.
 */
public class SplashAdListener implements JadListener, KsLoadManager.SplashScreenAdListener {
    public final AdSdkManager adSdkManager;
    public final KsAdManager adManager;
    public final Activity activity;
    public final AdSlot2 slot;
    public final ViewGroup group;
    public final JYListener listener;
    public final FallbackListener fallbackListener;

    public SplashAdListener(AdSdkManager adSdkManager, Activity activity, AdSlot2 slot, ViewGroup group, JYListener listener, FallbackListener fallbackListener) {
        this.adSdkManager = adSdkManager;
        this.adManager = null;
        this.activity = activity;
        this.slot = slot;
        this.group = group;
        this.listener = listener;
        this.fallbackListener = fallbackListener;
    }

    /**
     * This is the KS path. Because it takes a FragmentActivity, onSplashScreenAdLoad can cast
     * activity and use its support fragment manager.
     */
    public SplashAdListener(KsAdManager ksAdManager, FragmentActivity activity, FallbackListener callback, AdSlot2 slot, ViewGroup container, JYListener listener) {
        this.adSdkManager = null;
        this.adManager = ksAdManager;
        this.activity = activity;
        this.fallbackListener = callback;
        this.slot = slot;
        this.group = container;
        this.listener = listener;
    }

    @Override
    public void onAdLoadSuccess() {
        activity.runOnUiThread(new SplashLoadedTask(this));
    }

    @Override
    public void onAdLoadFailed(int code, String message) {
        activity.runOnUiThread(new SplashLoadFailedTask(this, code, message));
    }

    /**
     * Checks the activity on the SDK's calling thread. If the activity is finishing or destroyed,
     * the fallback runs at once and no view is added.
     */
    @Override
    public void onAdRenderSuccess(View view) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()){
            fallbackListener.onFallback();
            return;
        }
        activity.runOnUiThread(new SplashRenderedTask(this, view));
    }

    @Override
    public void onAdRenderFailed(int code, String message) {
        activity.runOnUiThread(new SplashRenderFailedTask(this, code, message));
    }

    @Override
    public void onAdExposure() {
        activity.runOnUiThread(new SplashExposedTask(this));
    }


    @Override
    public void onAdClicked() {
        activity.runOnUiThread(new SplashClickedTask(this));
    }

    @Override
    public void onAdDismissed() {
        activity.runOnUiThread(new SplashDismissedTask(this));
    }

    @Override
    public void onError(int code, String msg) {
        activity.runOnUiThread(new SplashErrorRunnable(this ,code,msg));
    }

    /**
     * Runs on the thread the KS SDK calls it on, without posting to the UI thread. It reports the
     * timing event and calls onLoaded, then builds the ad's fragment with a
     * SplashInteractionListener wrapped around this object. Next it reports through reportAdCache,
     * and finally it commits a transaction that replaces whatever fragment occupies the
     * container's id. The cast holds only when this object was built with the FragmentActivity
     * constructor.
     */
    @Override
    public void onSplashScreenAdLoad(final KsSplashScreenAd ad) {
        ClickReporter.getInstance().reportMetaTime(slot, ClickInfoFactory.buildClickInfo(group));
        listener.onLoaded();
        Fragment fragment = ad.getFragment(new SplashInteractionListener(this));
        ClickReporter.getInstance().reportAdCache(slot, ClickInfoFactory.buildClickInfo(group));
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().replace(group.getId(), fragment).commit();
    }
}
