/*
 * Runs on the UI thread with the rendered JD splash view. It empties the container and then adds
 * the view, so the ad is the container's only child.
 */
package app.ad.adapter;

import android.view.View;

public class SplashRenderedTask implements Runnable {
    private final SplashAdListener adListener;
    private final View view;

    public SplashRenderedTask(SplashAdListener adListener, View view) {
        this.adListener = adListener;
        this.view = view;
    }

    @Override
    public void run() {
        adListener.group.removeAllViews();
        adListener.group.addView(view);
    }
}
