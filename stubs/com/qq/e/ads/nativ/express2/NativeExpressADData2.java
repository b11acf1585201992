package com.qq.e.ads.nativ.express2;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.managers.GDTADManager;

/**
 * Stand-in for the GDT SDK's NativeExpressADData2 (outside SDK, not served by any registry): one
 * express ad whose view is a one-colour placeholder. render answers onRenderSuccess on the main
 * looper; onExposed follows once the rendered view is attached to a window. A click on the view
 * fires onClick.
 */
public class NativeExpressADData2 {
    private final FrameLayout adView;
    private AdEventListener listener;
    private boolean rendered;
    private boolean exposed;

    NativeExpressADData2(Context context) {
        adView = new FrameLayout(context);
        adView.setBackgroundColor(GDTADManager.PLACEHOLDER_COLOR);
        adView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick();
            }
        });
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                exposeIfShown();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    /** The placeholder carries no bidding level. */
    public int getECPMLevel() {
        return -1;
    }

    /** The placeholder is no app download, so it has no app info URL. */
    public String getApkInfoUrl() {
        return "";
    }

    public void render() {
        GDTADManager.post(() -> {
            rendered = true;
            if (listener != null) {
                listener.onRenderSuccess();
            }
            exposeIfShown();
        });
    }

    private void exposeIfShown() {
        if (rendered && !exposed && listener != null && adView.isAttachedToWindow()) {
            exposed = true;
            GDTADManager.post(listener::onExposed);
        }
    }
}
