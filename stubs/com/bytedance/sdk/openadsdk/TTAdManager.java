package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the CSJ (Pangle) SDK's TTAdManager (outside SDK, not served by any registry): makes
 * the TTAdNative loaders.
 */
public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
