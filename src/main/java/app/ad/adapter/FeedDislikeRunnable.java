/*
 * Passes a feed ad's dislike event to the listener as onClose for that ad's view, on the UI
 * thread.
 */
package app.ad.adapter;

public class FeedDislikeRunnable implements Runnable {


    public final FeedInteractionListener owner;

    public FeedDislikeRunnable(FeedInteractionListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.listener.onClose(owner.view);
    }
}
