package com.jd.ad.sdk.imp.banner;

import android.app.Activity;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.imp.JadListener;
import com.jd.ad.sdk.work.JadPlacementParams;

/**
 * Stand-in for the JD ad SDK's JadBanner (outside SDK, not served by any registry): load success,
 * render success with the placeholder view, exposure when that view is attached.
 */
public class JadBanner {
    private final Activity activity;
    private final JadPlacementParams params;
    private final JadListener listener;

    public JadBanner(Activity activity, JadPlacementParams params, JadListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        JadYunSdk.load(activity, listener, true, false);
    }
}
