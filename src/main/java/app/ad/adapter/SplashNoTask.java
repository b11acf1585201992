/*
 * Handles a splash no-fill on the UI thread: logs the SDK's code and message under
 * loadSplashError, then calls the fallback instead of the listener.
 */
package app.ad.adapter;

import app.ad.sdk.util.Logger;

class SplashNoTask implements Runnable {
    private final SplashAdapter adapter;
    private final int code;
    private final String message;

    SplashNoTask(SplashAdapter adapter, int code, String message) {
        this.adapter = adapter;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.error("loadSplashError", "onNo code:a " + code + "---message:a " + message);
        adapter.callback.onFallback();
    }
}
