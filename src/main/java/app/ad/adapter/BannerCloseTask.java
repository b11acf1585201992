/*
 * Forwards a banner close to the caller's listener once posted to the UI thread.
 */
package app.ad.adapter;

class BannerCloseTask implements Runnable {
    private final BannerAdapter adapter;

    BannerCloseTask(BannerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onClose();
    }
}
