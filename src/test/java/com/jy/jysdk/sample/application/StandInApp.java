package com.jy.jysdk.sample.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jd.ad.sdk.JadYunSdk;
import com.jy.jyopensdk.information.JYInformation;
import com.jy.jyopensdk.muad.adnet.core.MyApplication;
import com.jy.jyopensdk.muad.adnet.http.report.ReportUtil;
import com.jy.jyopensdk.muad.storage.SPHelper;
import com.jy.jyopensdk.splash.JYSplash;
import com.jy.jysdk.JYRewardVideo;
import com.jy.jysdk.JYSDK;
import com.jy.standin.StandInAdServer;
import com.kwad.sdk.api.KsAdSDK;
import com.qq.e.comm.managers.GDTADManager;

import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.ad.adapter.AdLoader;
import app.ad.adapter.AdManager;
import app.ad.adapter.AdSdkManager;
import app.ad.adapter.JyAdManager;
import app.ad.adapter.KsAdManager;
import app.ad.sdk.util.ParamUtil;
import app.api.ServerUrls;
import app.cache.AdResponseCache;
import app.cache.DeviceCache;
import app.cache.UserCache;
import app.click.ClickReporter;

/**
 * Robolectric's host for the sample App (named in robolectric.properties). Each test is a fresh
 * start of the app on a phone: the SDK's process-wide singletons are cleared, the phone has a
 * dialer, and ServerUrls.url points at the stand-in ad server of stubs/ (on 127.0.0.1, serving
 * src/test/resources/slot-table.json) before App.onCreate runs.
 */
public class StandInApp extends App {
    /**
     * Static, so the server and its port outlive each test's app; tests read its hits through this
     * field.
     */
    public static StandInAdServer server;

    @Override
    public void onCreate() {
        // Must come first: super.onCreate would otherwise reuse singletons and flags from the
        // previous test's app.
        freshProcess();
        ComponentName dialer = new ComponentName("com.android.dialer", "com.android.dialer.Dialer");
        IntentFilter filter = new IntentFilter(Intent.ACTION_DIAL);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("tel");
        // Robolectric's package manager starts with no dialer, so an ACTION_DIAL tel: intent finds
        // an activity only after these two calls.
        shadowOf(getPackageManager()).addActivityIfNotPresent(dialer);
        shadowOf(getPackageManager()).addIntentFilterForActivity(dialer, filter);
        try {
            if (server == null) {
                server = new StandInAdServer(resource("/slot-table.json"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The same lock SampleStart holds while it reads hits. Clearing the hits and requests
        // keeps each test's waits from matching an earlier test's reports.
        synchronized (server) {
            server.hits.clear();
            server.apiRequests.clear();
            // Resets the API ad count and image switch, which a test may have changed, to their
            // defaults of one ad with images.
            server.apiAds = 1;
            server.apiImages = true;
        }
        // Set before super.onCreate because that is where the SDK starts its config fetch.
        ServerUrls.url = server.url("/config");
        super.onCreate();
    }

    /**
     * Reads a classpath resource as UTF-8. A missing name makes getResourceAsStream return null,
     * and readAllBytes then throws a NullPointerException.
     */
    public static String resource(String name) throws IOException {
        try (InputStream in = StandInApp.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void freshProcess() {
        JYSDK.instance = null;
        JYRewardVideo.instance = null;
        AdResponseCache.instance = null;
        DeviceCache.instance = null;
        UserCache.instance = null;
        ClickReporter.instance = null;
        ParamUtil.params.clear();
        AdManager.instance = null;
        AdLoader.instance = null;
        AdSdkManager.instance = null;
        KsAdManager.instance = null;
        JyAdManager.instance = null;
        JYSplash.instance = null;
        JYInformation.instance = null;
        ReportUtil.mInstance = null;
        SPHelper.instance = null;
        MyApplication.appContext = null;
        MyApplication.ApplicationHolder.application = null;
        // All four network flags start false, so a network counts as initialised only once this
        // app's SDK start has initialised it.
        GDTADManager.initialised = false;
        TTAdSdk.initialised = false;
        KsAdSDK.initialised = false;
        JadYunSdk.initialised = false;
        // androidx FileProvider caches each authority's roots, which lie in the last test's folders.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }
}
