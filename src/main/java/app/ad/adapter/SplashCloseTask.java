/*
 * Forwards a splash close to the caller's listener once on the UI thread.
 */
package app.ad.adapter;

class SplashCloseTask implements Runnable {
    private final SplashAdapter adapter;

    SplashCloseTask(SplashAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.listener.onClose();
    }
}
