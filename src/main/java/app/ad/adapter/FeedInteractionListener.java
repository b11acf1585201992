/*
 * Receives click, show and dislike events for one feed ad from the ad SDK. It moves each event
 * onto the activity's UI thread through a matching Runnable. Those Runnables read this object's
 * public fields. So every later report and callback for the ad uses the activity, slot, listener
 * and view given here.
 */
package app.ad.adapter;

import android.app.Activity;
import android.view.View;

import com.jy.jysdk.JYInformationListener;
import com.kwad.sdk.api.KsFeedAd;

import app.ad.sdk.core.model.AdSlot2;

public class FeedInteractionListener implements KsFeedAd.AdInteractionListener {

  public final KsAdManager adManager;
  public final Activity activity;
  public final AdSlot2 slot;
  public final JYInformationListener listener;
  public final View view;

  public FeedInteractionListener(KsAdManager ksAdManager,
                                 Activity activity,
                                 AdSlot2 slot,
                                 JYInformationListener listener,
                                 View view) {
    this.adManager = ksAdManager;
    this.activity = activity;
    this.slot = slot;
    this.listener = listener;
    this.view = view;
  }

  @Override
  public void onAdClicked() {
    activity.runOnUiThread(new FeedClickRunnable(this));
  }

  @Override
  public void onAdShow() {
    activity.runOnUiThread(new FeedShowRunnable(this));
  }

  @Override
  public void onDislikeClicked() {
    activity.runOnUiThread(new FeedDislikeRunnable(this));
  }
}
