/*
 * Runs on the UI thread after a banner click: records it through ClickReporter.reportAdShow with
 * the container's click info, then tells the caller's listener.
 */
package app.ad.adapter;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

class BannerClickTask implements Runnable {
    private final BannerAdapter adapter;

    BannerClickTask(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ClickReporter.getInstance().reportAdShow(adapter.adSlot, ClickInfoFactory.buildClickInfo(adapter.group));
        adapter.listener.onClick();
    }
}
