/*
 * Runs on the UI thread after a banner fails to load. It logs the SDK's code and message under
 * loadBannerError, then calls the fallback listener. The JY listener is sent nothing.
 */
package app.ad.adapter;

import app.ad.sdk.util.Logger;

public class BannerLoadFailedTask implements Runnable {
    private final BannerAdListener adListener;
    private final int code;
    private final String message;

    public BannerLoadFailedTask(BannerAdListener adListener, int code, String message) {
        this.adListener = adListener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.error(AdErrorConstants.LOAD_BANNER_ERROR, "onAdLoadFailed " + AdErrorConstants.CODE_PREFIX_J + code + AdErrorConstants.MESSAGE_PREFIX_J + message);
        adListener.fallbackListener.onFallback();
    }
}
