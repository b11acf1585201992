/*
 * Receives display events for a loaded splash ad and posts each one to the owner activity's UI
 * thread as its own Runnable. Show-end and skip both end in onClose. A show error goes to the
 * listener's onError. A show start resets the timer and calls onShow.
 */
package app.ad.adapter;

import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {

  public  final   SplashAdListener owner;

  public SplashInteractionListener(SplashAdListener owner) {
      this.owner = owner;
  }

  @Override
  public void onAdClicked() {
    owner.activity.runOnUiThread(new SplashClickRunnable(this));
  }

  @Override
  public void onAdShowError(int code, String message) {
    owner.activity.runOnUiThread(new SplashShowErrorRunnable(this,code,message));
  }

  @Override
  public void onAdShowStart() {
    owner.activity.runOnUiThread(new SplashShowRunnable(this));
  }

  @Override
  public void onAdShowEnd() {
    owner.activity.runOnUiThread(new SplashCloseRunnable(this));
  }

  @Override
  public void onSkippedAd() {
    owner.activity.runOnUiThread(new SplashSkipRunnable(this));
  }

}
