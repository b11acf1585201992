/*
 * Runs on the UI thread when the JD splash is dismissed and tells the JY listener onClose.
 */
package app.ad.adapter;

public class SplashDismissedTask implements Runnable {
    private final SplashAdListener adListener;

    public SplashDismissedTask(SplashAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        adListener.listener.onClose();
    }
}
