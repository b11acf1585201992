/*
 * Runs on the UI thread once the JD splash loads. It reports the timing event through
 * reportMetaTime with click info from the container, then calls onLoaded.
 */
package app.ad.adapter;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

public class SplashLoadedTask implements Runnable {
    private final SplashAdListener adListener;

    public SplashLoadedTask(SplashAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        ClickReporter.getInstance().reportMetaTime(adListener.slot, ClickInfoFactory.buildClickInfo(adListener.group));

        adListener.listener.onLoaded();
    }
}
