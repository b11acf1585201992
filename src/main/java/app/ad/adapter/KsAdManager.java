/*
 * Loads splash, reward video and feed ads through the ad SDK behind one shared instance. Each load
 * method builds a KsScene from the slot config's posid and gives the SDK a listener object. That
 * listener posts the result to the UI thread, reports metrics, and calls either the caller's JY
 * listener or its FallbackListener. Reward ads work in two steps: the loaded ad is kept in
 * rewardVideoAd, and showRewardAd plays whatever that field holds.
 */
package app.ad.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jy.jysdk.JYInformationListener;
import com.jy.jysdk.JYListener;
import com.jy.jysdk.JYVideoListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;
import app.ad.sdk.core.model.AdSlot2;
import app.ad.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class KsAdManager {
  public KsFullScreenVideoAd fullScreenVideoAd;
  /**
   * Created on the first getInstance call and reused by every later call.
   */
  public static KsAdManager instance;

  /**
   * Set by RewardAdListener when a reward load succeeds, and replaced by each later successful
   * load. showRewardAd reads it.
   */
  public KsRewardVideoAd rewardVideoAd;

  public static KsAdManager getInstance() {
    if (instance == null) {
      instance = new KsAdManager();
    }
    return instance;
  }

  /**
   * 快手初始化
   */
  public void initSdk(Context context, String appId) {
    // init reports whether setup succeeded, but the result is only logged, not stored.
    boolean isSuccess = KsAdSDK.init(context,

            new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .debug(true)
                    .build());
    if (isSuccess){
      Logger.info("initInfo","初始化快手成功");
    }else {
      Logger.info("initerror","初始化快手失败");
    }
  }

  /**
   * 快手开屏广告
   */
  public void loadSplashAd(final FragmentActivity activity, final ViewGroup parent, final AdSlot2 adSlot,final JYListener listener,final FallbackListener callback) {

    KsScene scene = new KsScene.Builder(Long.valueOf(adSlot.getConfig().getPosid())).build();

    // SplashAdListener gets the parent view group and handles show, error and fallback for this
    // request.
    KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new SplashAdListener(KsAdManager.this,activity,callback,adSlot,parent,listener));
  }


  /**
   * 快手激励视频广告
   */
  public void loadRewardAd(Activity activity, boolean isVerify, AdSlot2 adSlot, final int showMode, final JYVideoListener listener, FallbackListener callback) {
    KsScene scene = new KsScene.Builder(Long.valueOf(adSlot.getConfig().getPosid()))
            .build();

    // With showMode 0 the listener plays the ad as soon as it loads. Any other value only signals
    // onLoad, and playback waits for showRewardAd.
    KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new RewardAdListener(KsAdManager.this,activity,callback,adSlot,listener,showMode));
  }

  public void showRewardAd(Activity activity) {
    // If no reward load has succeeded yet, this only logs and nothing plays.
    if (rewardVideoAd != null) {
      rewardVideoAd.showRewardVideoAd(activity, new KsVideoPlayConfig.Builder().build());
    } else {
      Logger.info("K showRewardError", "RewardVideoAd is Null");
    }
  }



  /**
   * 加载feed广告
   */
  public void loadFeedAd(final Activity activity,final AdSlot2 slot,final String type,final int adNum, final JYInformationListener listener,final FallbackListener callback) {
    KsScene scene = new KsScene.Builder(Long.valueOf(slot.getConfig().getPosid()))
            .adNum(adNum)
            .build();

    KsAdSDK.getLoadManager().loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
      @Override
      public void onError(final int code, final String message) {
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            Logger.error("loadFeedError","onError code:k "+code+"---message:k "+message);
            callback.onFallback();
          }
        });
      }

      @Override
      public void onFeedAdLoad(List<KsFeedAd> adList) {
        // If the activity is null, destroyed or finishing when the result arrives, no views are
        // built and the fallback runs instead.
        if (activity !=null && !activity.isDestroyed() && !activity.isFinishing()){
          if (adList!=null && adList.size()!=0){
            ClickReporter.getInstance().reportMetaTime(slot, ClickInfoFactory.buildClickInfo(null));
            final ArrayList<View> list = new ArrayList<View>();
            for (int i=0;i<adList.size();i++){
              View view = adList.get(i).getFeedView(activity);
              // Each tag is the ad's list position as a string. So three ads get "0", "1" and "2",
              // in the order passed to loadSuccess.
              view.setTag(""+i);
              bindFeedListener(slot,activity,type,slot.getAdId(),view,adList.get(i),listener);
              list.add(view);
            }
            listener.loadSuccess(list);
          }else {
            // A null or empty list goes to the listener as an error with code "K S70003", not to
            // the fallback.
            Logger.error("loadFeedError","onFeedAdLoad code:k "+"---message:k "+"获取广告数量为0");
            listener.onError("K S70003","获取广告数量为0");
          }
        }else {
          callback.onFallback();
        }
      }

    });
  }


  public final void bindFeedListener(final AdSlot2 slot,final Activity activity,final String type, final String adId, final View view, final KsFeedAd ad, final JYInformationListener listener) {
    // The listener carries the slot, activity, JY listener and this view. So this ad's click, show
    // and dislike events reach callbacks for the matching view.
    ad.setAdInteractionListener(new FeedInteractionListener(KsAdManager.this,activity,slot,listener,view));
  }


}
