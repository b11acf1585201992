package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashMap;

/**
 * Stand-in for the GDT SDK's ExpressRewardVideoAD (outside SDK, not served by any registry):
 * loadAD answers on the main looper with onError before GDTADManager.initWith, otherwise
 * onAdLoaded then onVideoCached. showAD lays a one-colour placeholder View over the activity and
 * plays through like a viewer who watches to the end: onShow, onExpose, onVideoComplete, onReward
 * (an empty map), onClose (the placeholder is then removed). A click on the placeholder fires
 * onClick.
 */
public class ExpressRewardVideoAD {
    private final ExpressRewardVideoAdListener listener;
    private boolean loaded;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        final boolean ready = GDTADManager.initialised;
        GDTADManager.post(() -> {
            if (!ready) {
                listener.onError(GDTADManager.notInitialisedError());
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        final View view = new View(activity);
        view.setBackgroundColor(GDTADManager.PLACEHOLDER_COLOR);
        view.setOnClickListener(v -> listener.onClick());
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GDTADManager.post(listener::onShow);
        GDTADManager.post(listener::onExpose);
        GDTADManager.post(listener::onVideoComplete);
        GDTADManager.post(() -> listener.onReward(new HashMap<>()));
        GDTADManager.post(() -> {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onClose();
        });
    }
}
