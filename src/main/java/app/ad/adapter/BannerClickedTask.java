/*
 * Runs on the UI thread for a banner click. It reports through reportAdShow with click info built
 * from the banner container, then tells the JY listener onClick.
 */
package app.ad.adapter;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

public class BannerClickedTask implements Runnable {
    private final BannerAdListener adListener;

    public BannerClickedTask(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        ClickReporter.getInstance().reportAdShow(adListener.slot,  ClickInfoFactory.buildClickInfo(adListener.group));

        adListener.listener.onClick();
    }
}
