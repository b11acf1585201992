package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the CSJ (Pangle) SDK's TTAdSdk (outside SDK, not served by any registry): init
 * keeps the config and sets the "initialised" flag; every CSJ load made before it fails through
 * onError. Also holds the stand-in's shared pieces (main-looper post, placeholder colour, the
 * placeholder laid over an activity by full-screen ads).
 */
public class TTAdSdk {
    /** Set by init. Public so a test can reset it. */
    public static boolean initialised;
    public static TTAdConfig config;

    /** Colour of every CSJ placeholder ad view. */
    static final int PLACEHOLDER_COLOR = 0xFF22A548;
    static final int ERROR_NOT_INIT = -1;
    static final String ERROR_NOT_INIT_MSG = "TTAdSdk not initialised";

    private static final TTAdManager adManager = new TTAdManager();

    public static void init(Context context, TTAdConfig ttAdConfig) {
        config = ttAdConfig;
        initialised = true;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }

    /** Runs r on the main looper, where every CSJ callback arrives. */
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Lays a full-screen placeholder over the activity for a full-screen ad. */
    static View cover(Activity activity, View.OnClickListener onClick) {
        View view = new View(activity);
        view.setBackgroundColor(PLACEHOLDER_COLOR);
        view.setOnClickListener(onClick);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /** Takes a full-screen placeholder away again when its ad closes. */
    static void uncover(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
