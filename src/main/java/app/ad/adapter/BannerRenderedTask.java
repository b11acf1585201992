/*
 * Runs on the UI thread with the rendered banner view. It clears the container first, then adds
 * the view, so this ad's view is the container's only child.
 */
package app.ad.adapter;

import android.view.View;

public class BannerRenderedTask implements Runnable {
    private final BannerAdListener adListener;
    private final View view;

    public BannerRenderedTask(BannerAdListener adListener, View view) {
        this.adListener = adListener;
        this.view = view;
    }

    @Override
    public void run() {
        adListener.group.removeAllViews();
        adListener.group.addView(view);
    }
}
