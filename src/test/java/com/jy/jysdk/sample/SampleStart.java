package com.jy.jysdk.sample;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.jy.jysdk.JYListener;
import com.jy.jysdk.JYSplash;
import com.jy.jysdk.sample.application.PositionId;
import com.jy.jysdk.sample.application.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.cache.AdResponseCache;

/**
 * The start: runs the sample App on Robolectric (its host, StandInApp, points the SDK at the
 * stand-in ad server on 127.0.0.1). App.onCreate initialises the SDK; once the config has arrived,
 * one activity shows a splash for the App's splash position id and every listener callback is
 * printed. Run it with: mvn -q test -Dtest=SampleStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class SampleStart {
    private volatile boolean done;

    private void print(String line) {
        System.out.println("[sample] " + line);
    }

    private void loop(long maxMillis, java.util.function.BooleanSupplier until) throws InterruptedException {
        for (long waited = 0; !until.getAsBoolean() && waited < maxMillis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void start() throws Exception {
        print("App started; SDK server " + StandInApp.server.url("/config"));
        loop(10000, () -> AdResponseCache.getInstance().hasAds());
        print("config cached: " + AdResponseCache.getInstance().getAdCount() + " slots");

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(android.view.View.generateViewId());
        activity.setContentView(container);
        JYSplash.getInstance().show(activity, container, PositionId.SPLASH_POS_ID, 0, 0, new JYListener() {
            @Override public void onLoaded() { print("splash onLoaded"); }
            @Override public void onShow() { print("splash onShow"); }
            @Override public void onClick() { print("splash onClick"); }
            @Override public void onClose() { print("splash onClose"); done = true; }
            @Override public void onError(String code, String message) { print("splash onError " + code + " " + message); done = true; }
        });
        loop(15000, () -> done);
        loop(1000, () -> false);
        synchronized (StandInApp.server) {
            for (com.jy.standin.StandInAdServer.Hit hit : StandInApp.server.hits) {
                print("report type " + hit.type + " reached the server (" + hit.method + ")");
            }
        }
    }
}
