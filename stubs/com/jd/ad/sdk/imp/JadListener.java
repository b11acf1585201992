package com.jd.ad.sdk.imp;

import android.view.View;

/** Stand-in for the JD ad SDK's JadListener (outside SDK, not served by any registry): the callbacks of every JD ad format. */
public interface JadListener {
    void onAdLoadSuccess();

    void onAdLoadFailed(int code, String message);

    void onAdRenderSuccess(View view);

    void onAdRenderFailed(int code, String message);

    void onAdExposure();

    void onAdClicked();

    void onAdDismissed();
}
