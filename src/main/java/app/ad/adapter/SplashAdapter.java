/*
 * Turns splash callbacks from the JY open SDK listener type into calls on the caller's
 * com.jy.jysdk listener for one slot and container. Close, no-fill, click and show events are
 * wrapped in Splash*Task runnables posted to the activity's UI thread. A no-fill ends in the
 * fallback callback.
 */
package app.ad.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.sdk.core.model.AdSlot2;
import app.click.ClickInfoFactory;
import app.click.ClickReporter;

import com.jy.jyopensdk.util.JYListener;

class SplashAdapter implements JYListener {
    /**
     * These fields are read directly by the Splash*Task runnables, so they stay package-visible
     * and final.
     */
    final AdSlot2 adSlot;
    final ViewGroup group;
    final com.jy.jysdk.JYListener listener;
    final Activity activity;
    final FallbackListener callback;

    SplashAdapter(JyAdManager jyAdManager, AdSlot2 adSlot, ViewGroup group, com.jy.jysdk.JYListener jyListener, Activity activity, FallbackListener callback) {
        this.adSlot = adSlot;
        this.group = group;
        this.listener = jyListener;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClose() {
        activity.runOnUiThread(new SplashCloseTask(this));
    }

    @Override
    public void onNo(int code, String message) {
        activity.runOnUiThread(new SplashNoTask(this, code, message));
    }

    @Override
    public void onLoaded() {
        ClickReporter.getInstance().reportMetaTime(adSlot, ClickInfoFactory.buildClickInfo(group));
        listener.onLoaded();
    }

    @Override
    public void onClick() {
        activity.runOnUiThread(new SplashClickTask(this));
    }

    @Override
    public void onShow() {
        activity.runOnUiThread(new SplashShowTask(this));
    }
}
