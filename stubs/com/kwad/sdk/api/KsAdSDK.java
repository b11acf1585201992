package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the Kuaishou ad SDK's KsAdSDK (outside SDK, not served by any registry): init keeps
 * the config and sets the "initialised" flag; loads made before it fail through onError.
 */
public class KsAdSDK {
    /** Colour of every Kuaishou placeholder ad view. */
    static final int PLACEHOLDER_COLOR = 0xFFFF5000;
    static final int ERROR_NOT_INIT = 40001;
    static final String ERROR_NOT_INIT_MSG = "KsAdSDK not initialised";

    public static boolean initialised;
    public static SdkConfig config;
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        initialised = true;
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
