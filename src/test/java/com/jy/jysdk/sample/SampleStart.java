package com.jy.jysdk.sample;

import androidx.fragment.app.FragmentActivity;

import com.jy.jysdk.Host;
import com.jy.jysdk.JYListener;
import com.jy.jysdk.JYSplash;
import com.jy.jysdk.sample.application.PositionId;
import com.jy.jysdk.sample.application.StandInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void start() throws Exception {
        print("App started; SDK server " + StandInApp.server.url("/config"));
        Host.until(() -> AdResponseCache.getInstance().hasAds());
        print("config cached: " + AdResponseCache.getInstance().getAdCount() + " slots");

        FragmentActivity activity = Host.activity();
        JYSplash.getInstance().show(activity, Host.container(activity), PositionId.SPLASH_POS_ID, 0, 0, new JYListener() {
            @Override public void onLoaded() { print("splash onLoaded"); }
            @Override public void onShow() { print("splash onShow"); }
            @Override public void onClick() { print("splash onClick"); }
            @Override public void onClose() { print("splash onClose"); done = true; }
            @Override public void onError(String code, String message) { print("splash onError " + code + " " + message); done = true; }
        });
        Host.until(() -> done);
        // The reports travel on OkHttp's threads.
        Thread.sleep(500);
        synchronized (StandInApp.server) {
            for (com.jy.standin.StandInAdServer.Hit hit : StandInApp.server.hits) {
                print("report type " + hit.type + " reached the server (" + hit.method + ")");
            }
        }
    }
}
