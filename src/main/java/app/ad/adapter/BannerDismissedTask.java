/*
 * Runs on the UI thread when a banner is dismissed and tells the JY listener onClose.
 */
package app.ad.adapter;

public class BannerDismissedTask implements Runnable {
    private final BannerAdListener adListener;

    public BannerDismissedTask(BannerAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.listener.onClose();
    }
}
