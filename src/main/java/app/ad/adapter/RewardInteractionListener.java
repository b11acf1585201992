/*
 * Receives playback events for a loaded reward ad. It moves each event onto the UI thread of the
 * activity that requested the load. The Runnables reach the slot, listener and callback through
 * owner. So all events of one ad go to that load's callers.
 */
package app.ad.adapter;

import com.kwad.sdk.api.KsRewardVideoAd;

public class RewardInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

  public final RewardAdListener owner;

  public RewardInteractionListener(RewardAdListener owner) {
    this.owner = owner;
  }

  @Override
  public void onAdClicked() {
    owner.activity.runOnUiThread(new RewardClickRunnable(this));
  }

  @Override
  public void onPageDismiss() {
    owner.activity.runOnUiThread(new RewardCloseRunnable(this));
  }

  @Override
  public void onVideoPlayError(int code, int extra) {
    owner.activity.runOnUiThread(new RewardPlayErrorRunnable(this,code,extra));
  }

  @Override
  public void onVideoPlayEnd() {
    owner.activity.runOnUiThread(new RewardVideoEndRunnable(this));
  }

  @Override
  public void onRewardVerify() {
  }

  @Override
  public void onVideoPlayStart() {
    owner.activity.runOnUiThread(new RewardShowRunnable(this));
  }


}
