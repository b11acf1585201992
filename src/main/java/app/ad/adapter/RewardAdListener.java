/*
 * Handles the result of one reward video load. A load error is posted to the UI thread, logged and
 * sent to the fallback. A successful load stores the ad in the manager's rewardVideoAd and
 * attaches a RewardInteractionListener that has this object as owner. Depending on showMode, it
 * then either plays the ad at once or tells the caller it is ready.
 */
package app.ad.adapter;

import android.app.Activity;

import com.jy.jysdk.JYVideoListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;
import app.ad.sdk.core.model.AdSlot2;

public class RewardAdListener implements KsLoadManager.RewardVideoAdListener {

  public final KsAdManager adManager;
  public final Activity activity;
  public final FallbackListener callback;
  public final AdSlot2 slot;
  public final JYVideoListener listener;
  public final int showMode;


  public RewardAdListener(
      KsAdManager ksAdManager,
      Activity activity,
      FallbackListener callback,
      AdSlot2 slot,
      JYVideoListener listener,
      int showMode) {
    this.adManager = ksAdManager;
    this.activity = activity;
    this.callback = callback;
    this.slot = slot;
    this.listener = listener;
    this.showMode = showMode;
  }

  @Override
  public void onError(int code, String message) {
    activity.runOnUiThread(new RewardErrorRunnable(this,code,message));
  }

  @Override
  public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
    // A null or empty list counts as a failed load and goes to the callback.
    if (ads != null && ads.size() > 0) {
      ClickReporter.getInstance().reportMetaTime(slot, ClickInfoFactory.buildClickInfo(null));
      // Only the first ad is kept. If the SDK returns two, the second is dropped.
      adManager.rewardVideoAd = ads.get(0);
      // The interaction listener is attached before any playback. So this ad's start, click, end
      // and dismiss events are all caught, even when it plays right away.
      adManager.rewardVideoAd.setRewardAdInteractionListener(new RewardInteractionListener(this));
      // showMode 为 0 时加载后立即播放，否则只通知加载完成
      if (showMode == 0) {
        adManager.rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
      }else {
        listener.onLoad();
      }
    } else {
      callback.onFallback();
    }
  }
}
