package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the GDT SDK's UnifiedInterstitialAD (outside SDK, not served by any registry):
 * loadAD answers on the main looper with onNoAD before GDTADManager.initWith, otherwise
 * onADReceive. show / showFullScreenAD lay a one-colour placeholder View over the activity and
 * play through: onADOpened, onADExposure, onADClosed (the placeholder is then removed). A click on
 * the placeholder fires onADClicked.
 */
public class UnifiedInterstitialAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAD() {
        final boolean ready = GDTADManager.initialised;
        GDTADManager.post(() -> {
            if (!ready) {
                listener.onNoAD(GDTADManager.notInitialisedError());
                return;
            }
            loaded = true;
            listener.onADReceive();
        });
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        final View view = new View(activity);
        view.setBackgroundColor(GDTADManager.PLACEHOLDER_COLOR);
        view.setOnClickListener(v -> listener.onADClicked());
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GDTADManager.post(listener::onADOpened);
        GDTADManager.post(listener::onADExposure);
        GDTADManager.post(() -> {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onADClosed();
        });
    }
}
