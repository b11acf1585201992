/*
 * When a feed ad is shown, reports it through reportAdCache. It then passes the activity and the
 * slot config's getCanum() value to util.ResetTimer, and calls the listener's onShow with the ad
 * view.
 */
package app.ad.adapter;

import com.util;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;

public class FeedShowRunnable implements Runnable {

  public final FeedInteractionListener owner;

  public FeedShowRunnable(FeedInteractionListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ClickReporter.getInstance().reportAdCache(owner.slot, ClickInfoFactory.buildClickInfo( null));
    new util().ResetTimer(owner.activity,owner.slot.getConfig().getCanum());
    owner.listener.onShow(owner.view);
  }
}
