/*
 * Runs on the UI thread once a banner loads. It reports the timing event through reportMetaTime
 * with click info from the container, then tells the JY listener onLoaded.
 */
package app.ad.adapter;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

public class BannerLoadedTask implements Runnable {
    private final BannerAdListener adListener;

    public BannerLoadedTask(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        ClickReporter.getInstance().reportMetaTime(adListener.slot, ClickInfoFactory.buildClickInfo(adListener.group));

        adListener.listener.onLoaded();
    }
}
