/*
 * On the UI thread, records a splash click through ClickReporter.reportAdShow with the container's
 * click info, then notifies the caller's listener.
 */
package app.ad.adapter;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

class SplashClickTask implements Runnable {
    private final SplashAdapter adapter;

    SplashClickTask(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        ClickReporter.getInstance().reportAdShow(adapter.adSlot, ClickInfoFactory.buildClickInfo(adapter.group));
        adapter.listener.onClick();
    }
}
