/*
 * Runs on the UI thread when a banner fails to render. It logs under showBannerError with the J
 * code and message prefixes, then calls the fallback listener. The JY listener hears nothing.
 */
package app.ad.adapter;

import app.ad.sdk.util.Logger;

public class BannerRenderFailedTask implements Runnable {
    private final BannerAdListener adListener;
    private final int code;
    private final String message;

    public BannerRenderFailedTask(BannerAdListener adListener, int code, String message) {
        this.adListener = adListener;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.error(AdErrorConstants.SHOW_BANNER_ERROR, "onAdRenderFailed " + AdErrorConstants.CODE_PREFIX_J + code + AdErrorConstants.MESSAGE_PREFIX_J + message);
        adListener.fallbackListener.onFallback();
    }
}
