package app.ad.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jy.jysdk.JYListener;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;

import app.click.ClickInfoFactory;
import app.click.ClickReporter;
import app.ad.sdk.data.model.AdSlot;

/** Splash Ad */
public class SplashAdListener implements KsLoadManager.SplashScreenAdListener {

  public final KsAdManager adManager;
  public final FragmentActivity activity;
  public final AdCallback callback;
  public final AdSlot slot;
  public final ViewGroup container;
  public final JYListener listener;

  public SplashAdListener(KsAdManager ksAdManager, FragmentActivity activity, AdCallback callback, AdSlot slot, ViewGroup container, JYListener listener) {
    this.adManager = ksAdManager;
    this.activity = activity;
    this.callback = callback;
    this.slot = slot;
    this.container = container;
    this.listener = listener;
  }

  @Override
  public void onError(int code, String msg) {
    // Load errors reach the callback, not the JY listener, and are handled on the UI thread.
    activity.runOnUiThread(new SplashErrorRunnable(this ,code,msg));
  }

  /**
   * Order on load: report meta time, notify onLoaded, build the fragment, report cache, then place
   * the fragment.
   */
  @Override
  public void onSplashScreenAdLoad(final KsSplashScreenAd ad) {
    ClickReporter.getInstance().reportMetaTime(slot, ClickInfoFactory.buildClickInfo(container));
    listener.onLoaded();
    Fragment fragment = ad.getFragment(new SplashInteractionListener(this));
    ClickReporter.getInstance().reportAdCache(slot, ClickInfoFactory.buildClickInfo(container));
    // The container needs a view id for replace. commit() runs later and throws
    // IllegalStateException after the activity has saved its state.
    activity.getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment).commit();
  }
}
