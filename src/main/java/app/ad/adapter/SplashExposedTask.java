/*
 * Runs on the UI thread when the JD splash is exposed. It reports through reportAdCache with click
 * info built from null, then calls onShow on the JY listener.
 */
package app.ad.adapter;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

public class SplashExposedTask implements Runnable {
    private final SplashAdListener adListener;

    public SplashExposedTask(SplashAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        ClickReporter.getInstance().reportAdCache(adListener.slot, ClickInfoFactory.buildClickInfo(null));
        adListener.listener.onShow();
    }
}
