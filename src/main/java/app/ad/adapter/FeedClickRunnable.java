/*
 * Runs on the UI thread when a feed ad is clicked. It records the click through reportAdShow with
 * the slot, then passes the ad's view to the listener's onClick.
 */
package app.ad.adapter;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

public class FeedClickRunnable implements Runnable {


    public final FeedInteractionListener owner;

    public FeedClickRunnable(FeedInteractionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ClickReporter.getInstance().reportAdShow(owner.slot, ClickInfoFactory.buildClickInfo( null));
        owner.listener.onClick(owner.view);
    }
}
