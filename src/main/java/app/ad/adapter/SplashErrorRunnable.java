/*
 * Handles a failed splash load on the UI thread. It logs the SDK code and message, then calls the
 * owner's fallbackListener, not the caller's onError.
 */
package app.ad.adapter;

import app.ad.sdk.util.Logger;

public class SplashErrorRunnable implements Runnable {


    public final SplashAdListener owner;
    public final String message;
    public final int code;

    public SplashErrorRunnable(SplashAdListener owner, int code, String message) {
        this.owner = owner;
        this.code=code;
        this.message=message;
    }

    @Override
    public void run() {
        Logger.error("loadSplashError","onError code:k "+code+"---message:k "+message);
        owner.fallbackListener.onFallback();
    }
}
