package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;

import java.util.HashMap;

/**
 * Stand-in for the GDT SDK's RewardVideoAD (outside SDK, not served by any registry): loadAD
 * answers on the main looper with onError before GDTADManager.initWith, otherwise onADLoad then
 * onVideoCached. showAD lays a one-colour placeholder View over the activity and plays through
 * like a viewer who watches to the end: onADShow, onADExpose, onVideoComplete, onReward (an empty
 * map), onADClose (the placeholder is then removed). A click on the placeholder fires onADClick.
 */
public class RewardVideoAD {
    private final Activity activity;
    private final RewardVideoADListener listener;
    public final boolean volumeOn;
    private boolean loaded;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.activity = activity;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void loadAD() {
        final boolean ready = GDTADManager.initialised;
        GDTADManager.post(() -> {
            if (!ready) {
                listener.onError(GDTADManager.notInitialisedError());
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final View view = new View(activity);
        view.setBackgroundColor(GDTADManager.PLACEHOLDER_COLOR);
        view.setOnClickListener(v -> listener.onADClick());
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        GDTADManager.post(listener::onADShow);
        GDTADManager.post(listener::onADExpose);
        GDTADManager.post(listener::onVideoComplete);
        GDTADManager.post(() -> listener.onReward(new HashMap<>()));
        GDTADManager.post(() -> {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            listener.onADClose();
        });
    }
}
