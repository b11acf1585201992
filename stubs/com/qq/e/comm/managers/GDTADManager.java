package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's GDTADManager (outside SDK, not served by any registry): initWith sets
 * the "initialised" flag; every GDT load made before it fails through its error callback. Also
 * holds the stand-in's shared pieces (main-looper post, placeholder colour, not-initialised error).
 */
public class GDTADManager {
    /** Set by initWith. Public so a test can reset it. */
    public static boolean initialised;
    /** Colour of every GDT placeholder ad view. */
    public static final int PLACEHOLDER_COLOR = 0xFF1E6FD9;

    private static final GDTADManager instance = new GDTADManager();

    public String appId;

    public static GDTADManager getInstance() {
        return instance;
    }

    public void initWith(Context context, String appId) {
        this.appId = appId;
        initialised = true;
    }

    /** The error a load made before initWith answers with. */
    public static AdError notInitialisedError() {
        return new AdError(-1, "GDT SDK not initialised");
    }

    /** Runs r on the main looper, where every GDT callback arrives. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
