package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the GDT SDK's SplashAD (outside SDK, not served by any registry): fetchAndShowIn
 * answers on the main looper with onNoAD before GDTADManager.initWith; otherwise onADLoaded, puts
 * a one-colour placeholder View into the container, then plays through like a viewer who waits
 * to the end: onADPresent, onADExposure, onADDismissed. A click on the placeholder fires
 * onADClicked.
 */
public class SplashAD {
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        final boolean ready = GDTADManager.initialised;
        GDTADManager.post(() -> {
            if (!ready) {
                listener.onNoAD(GDTADManager.notInitialisedError());
                return;
            }
            listener.onADLoaded(SystemClock.elapsedRealtime());
            View view = new View(context);
            view.setBackgroundColor(GDTADManager.PLACEHOLDER_COLOR);
            view.setOnClickListener(v -> listener.onADClicked());
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            GDTADManager.post(listener::onADPresent);
            GDTADManager.post(listener::onADExposure);
            GDTADManager.post(listener::onADDismissed);
        });
    }
}
