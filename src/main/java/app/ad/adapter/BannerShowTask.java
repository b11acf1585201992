/*
 * On the UI thread, records a banner impression through ClickReporter.reportAdCache using the
 * container's click info, then forwards onShow to the listener.
 */
package app.ad.adapter;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

class BannerShowTask implements Runnable {
    private final BannerAdapter adapter;

    BannerShowTask(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ClickReporter.getInstance().reportAdCache(adapter.adSlot, ClickInfoFactory.buildClickInfo(adapter.group));
        adapter.listener.onShow();
    }
}
