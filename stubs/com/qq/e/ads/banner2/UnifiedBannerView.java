package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the GDT SDK's UnifiedBannerView (outside SDK, not served by any registry): the view
 * itself is the one-colour placeholder. loadAD answers on the main looper with onNoAD before
 * GDTADManager.initWith, otherwise onADReceive; onADExposure follows once the received banner is
 * attached to a window. A click on it fires onADClicked.
 */
public class UnifiedBannerView extends FrameLayout {
    private final UnifiedBannerADListener listener;
    private boolean received;
    private boolean exposed;
    public int refresh;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setOnClickListener(v -> listener.onADClicked());
        addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                exposeIfShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void loadAD() {
        final boolean ready = GDTADManager.initialised;
        GDTADManager.post(() -> {
            if (!ready) {
                listener.onNoAD(GDTADManager.notInitialisedError());
                return;
            }
            setBackgroundColor(GDTADManager.PLACEHOLDER_COLOR);
            received = true;
            listener.onADReceive();
            exposeIfShown();
        });
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    private void exposeIfShown() {
        if (received && !exposed && isAttachedToWindow()) {
            exposed = true;
            GDTADManager.post(listener::onADExposure);
        }
    }
}
