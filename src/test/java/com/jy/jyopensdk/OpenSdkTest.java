/*
 * Runs the open SDK under Robolectric against StandInApp's server. Each test resets AppInfo's
 * static fields and the shared preferences and initialises the SDK. It then drives the splash,
 * banner, interstitial, feed, report and helper code, and checks the listener calls and the report
 * requests the server recorded. hits and hit read those recorded requests, while Host.until
 * advances the main looper as OkHttp answers on other threads.
 */
package com.jy.jyopensdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.jy.jyopensdk.banner.ODBannerView;
import com.jy.jyopensdk.dialog.InsertDialog;
import com.jy.jyopensdk.information.JYInformation;
import com.jy.jyopensdk.insert.ODInsertView;
import com.jy.jyopensdk.muad.MUAdConfig;
import com.jy.jyopensdk.muad.adnet.core.widget.webview.SSWebView;
import com.jy.jyopensdk.muad.adnet.http.obj.ResponObj;
import com.jy.jyopensdk.muad.adnet.http.report.ClickUtil;
import com.jy.jyopensdk.muad.adnet.http.report.ReportUtil;
import com.jy.jyopensdk.muad.storage.SPHelper;
import com.jy.jyopensdk.muad.storage.MD5;
import com.jy.jyopensdk.splash.JYSplash;
import com.jy.jyopensdk.util.AdRequestClient;
import com.jy.jyopensdk.util.AppInfo;
import com.jy.jyopensdk.util.JYWebViewActivity;
import com.jy.jyopensdk.util.ResourceHelper;
import com.jy.jysdk.Host;
import com.jy.jysdk.fragment.EmptyContainerFragment;
import com.jy.jysdk.sample.application.StandInApp;
import com.jy.standin.StandInAdServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class OpenSdkTest {
    static final String API = "1001";
    final Application app = RuntimeEnvironment.getApplication();
    final MUAdConfig config = new MUAdConfig.Builder().appId("open-app").appName("Open").build();
    final Host.Recorder rec = new Host.Recorder();
    FragmentActivity activity;
    FrameLayout box;

    @Before
    public void setUp() {
        // AppInfo's fields and the preferences persist across tests in one JVM, so they are
        // cleared first. That way the stored config, screen width and device id come from this
        // init alone.
        AppInfo.adConfig = null;
        AppInfo.widthPixels = 0;
        AppInfo.extras = new HashMap<>();
        SPHelper.getInstance().sp.edit().clear().commit();
        JYOpenSDK.init(app, config);
        activity = Host.activity();
        box = Host.container(activity);
    }

    @After
    public void tearDown() {
        // isEmulator is static and setUp leaves it alone, so it is reset here to keep one test's
        // value out of the next.
        AppInfo.isEmulator = false;
    }

    static String url(String path) {
        return StandInApp.server.url(path);
    }

    /** The reports whose query starts with this prefix. */
    static List<StandInAdServer.Hit> hits(String prefix) {
        List<StandInAdServer.Hit> result = new ArrayList<>();
        // The copy is made while holding the server object's monitor, the same lock Host.reported
        // takes.
        synchronized (StandInApp.server) {
            for (StandInAdServer.Hit hit : StandInApp.server.hits) {
                if (hit.query.startsWith(prefix)) {
                    result.add(hit);
                }
            }
        }
        return result;
    }

    /** Whether the API ad's report of this type arrived, its macros filled. */
    static boolean hit(int type) {
        // The prefix selects the API ad's tracking requests. A query that still contains "{{" has
        // a macro left unreplaced, so it does not count.
        return hits("pkname=com.mu.cartoon.app&ts=").stream().anyMatch(h -> h.type == type && !h.query.contains("{{"));
    }

    @Test
    public void initStoresConfigScreenAndDeviceId() {
        assertSame(config, AppInfo.adConfig);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, AppInfo.widthPixels);
        // The stored device id is 13 digits followed by 3 lowercase letters. getOrCreateDeviceId
        // must return that same stored id.
        assertTrue(SPHelper.getInstance().getDeviceId().matches("\\d{13}[a-z]{3}"));
        assertEquals("custom", SPHelper.getInstance().getDeviceType());
        assertEquals(SPHelper.getInstance().getDeviceId(), AppInfo.getOrCreateDeviceId(app));
        assertEquals(1, AppInfo.extras.get("os"));
    }

    @Test
    public void splashCountsDownToCloseAndSkipClosesAtOnce() {
        JYSplash.getInstance().showSplash(activity, box, url("/api"), API, rec);
        Host.until(() -> rec.has("onLoaded"));
        long loaded = SystemClock.uptimeMillis();
        Host.until(() -> rec.has("onClose"));
        // After loading, the splash stays up for at least 4000 ms of looper time before it closes
        // by itself; Host.until moves that clock 100 ms per step.
        assertTrue(SystemClock.uptimeMillis() - loaded >= 4000);
        assertEquals(List.of("onLoaded", "onClose"), rec.calls);
        // Report types 6 and 1 are the ones reportLoadAD and reportDisPlay send in
        // reportUtilSendsEachTypeToItsTrackingUrl.
        Host.until(() -> hit(6) && hit(1));

        Host.Recorder skip = new Host.Recorder();
        JYSplash.getInstance().showSplash(activity, box, url("/api"), API, skip);
        Host.until(() -> skip.has("onLoaded"));
        // Tapping the countdown text closes the splash at once, with no looper time passing.
        JYSplash.getInstance().timeText.performClick();
        assertEquals(List.of("onLoaded", "onClose"), skip.calls);
        // Ten more seconds of looper time show that the countdown adds no second onClose after the
        // skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(2, skip.calls.size());
    }

    @Test
    public void bannerShowsReportsAndOpensClickUrl() {
        ODBannerView banner = ODBannerView.getInstance();
        banner.showBanner(activity, box, url("/api"), API, rec);
        Host.until(() -> rec.has("onShow") && hit(1));
        assertEquals(List.of("onLoaded", "onShow"), rec.calls);
        assertSame(banner.bannerView, box.getChildAt(0));
        banner.bannerView.performClick();
        // A click starts an activity whose "url" extra is the ad's click address on the server,
        // and it then sends a type 0 report.
        assertEquals(url("/click?slot=" + API), shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
        Host.until(() -> hit(0));
    }

    @Test
    public void insertDialogShowsAndClosesOnBack() {
        ODInsertView.getInstance().showInsert(activity, url("/api"), API, rec);
        Host.until(() -> ShadowDialog.getLatestDialog() != null);
        InsertDialog dialog = (InsertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(List.of("onShow"), rec.calls);
        // The dialog's back image both dismisses the dialog and reports onClose, with no other
        // call in between.
        dialog.backImageView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("onShow", "onClose"), rec.calls);
    }

    @Test
    public void feedLoadsViewsAndReportsTheShownOne() {
        // apiAds makes the server answer with two ads, matching the count of 2 passed to
        // showInformation.
        StandInApp.server.apiAds = 2;
        JYInformation.getInstance().showInformation(activity, 0, url("/api"), API, 2, rec);
        Host.until(() -> rec.views != null);
        for (int i = 0; i < 2; i++) {
            // Each view's tv_title shows its ad's title, "Open ad 0" and then "Open ad 1", so the
            // views come back in the server's order.
            TextView title = rec.views.get(i).findViewById(ResourceHelper.getIdResIDByName("tv_title"));
            assertEquals("Open ad " + i, title.getText().toString());
        }
        // onShow view and the type 1 report are awaited only after the first view is attached to
        // the container.
        box.addView(rec.views.get(0));
        Host.until(() -> rec.has("onShow view") && hit(1));
        assertEquals(List.of("loadSuccess 2", "onShow view"), rec.calls);
    }

    @Test
    public void splashClickOpensWebViewActivityWithClickUrl() {
        JYSplash.getInstance().showSplash(activity, box, url("/api"), API, rec);
        Host.until(() -> rec.has("onLoaded"));
        box.getChildAt(0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(JYWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is fed into a real JYWebViewActivity so its web view can be checked
        // for the click URL.
        JYWebViewActivity web = Robolectric.buildActivity(JYWebViewActivity.class, intent).setup().get();
        assertEquals(url("/click?slot=" + API), shadowOf(web.webView).getLastLoadedUrl());
        Host.until(() -> hit(0));
        // Leaving the web view finishes the activity and closes the splash. The expected calls
        // show that no onClick reached the listener for the click.
        web.backView.performClick();
        assertTrue(web.isFinishing());
        assertEquals(List.of("onLoaded", "onClose"), rec.calls);
    }

    @Test
    public void reportUtilSendsEachTypeToItsTrackingUrl() {
        // The order matches the report methods below: 1000 loading, 1 display, 0 click, 6 loadAD,
        // 1002 install, 1001 loadFinish, 10000 deep link.
        int[] types = {1000, 1, 0, 6, 1002, 1001, 10000};
        StringBuilder trackings = new StringBuilder();
        for (int type : types) {
            // Each tracking entry uses type % 2 as its method and has two URLs. The first has a
            // bare % sign and falls outside the r=1 filter. The second carries macros, both braced
            // and percent-encoded, plus an already-encoded value.
            trackings.append(trackings.length() == 0 ? "" : ",").append("{\"type\":").append(type)
                    .append(",\"method\":").append(type % 2).append(",\"trackingurls\":[\"")
                    .append(url("/track/" + type + "?p=100%")).append("\",\"")
                    .append(url("/track/" + type + "?r=1&pk={{PKNAME}}&ts=%7B%7BTIMESTAMP%7D%7D&w={{AD_WIDTH}}&x={{CLICK_DOWN_X}}&v=a%26b+c"))
                    .append("\"]}");
        }
        ResponObj<?> ad = new Gson().fromJson("{\"requestid\":\"q\",\"ad_list\":[{\"materials\":[{}],\"trackings\":["
                + trackings + "]}]}", ResponObj.class);
        ReportUtil r = ReportUtil.getInstance();
        // clickDownX is static and fills the CLICK_DOWN_X macro. It is set to 7 here and set to
        // -999 after the loop, so the 7 does not stay in the field.
        ClickUtil.clickDownX = 7;
        Runnable[] reports = {() -> r.reportLoading(ad, ClickUtil.getClickInfo(null)),
                () -> r.reportDisPlay(ad, ClickUtil.getClickInfo(null)), () -> r.reportOnClick(ad, ClickUtil.getClickInfo(null)),
                () -> r.reportLoadAD(ad, ClickUtil.getClickInfo(null)), () -> r.reportInstall(ad, ClickUtil.getClickInfo(null)),
                () -> r.reportLoadFinish(ad, ClickUtil.getClickInfo(null)), () -> r.reportDeepLink(ad, ClickUtil.getClickInfo(null))};
        for (int i = 0; i < types.length; i++) {
            reports[i].run();
            int n = i + 1;
            // Waiting for exactly i + 1 r=1 hits before sending the next report keeps the hits in
            // the same order as types.
            Host.until(() -> hits("r=1").size() == n);
            StandInAdServer.Hit hit = hits("r=1").get(i);
            assertEquals(types[i], hit.type);
            // Method 1 entries, which here are types 1 and 1001 since 1001 % 2 is 1, arrive with
            // the body "posjson". Every even type arrives with an empty body.
            assertEquals(types[i] % 2 == 1 ? "posjson" : "", hit.body);
            // PKNAME becomes com.mu.cartoon.app, the encoded TIMESTAMP a 13-digit number, AD_WIDTH
            // 1080 and CLICK_DOWN_X 7. v=a%26b+c passes through unchanged.
            assertTrue(hit.query, hit.query.matches("r=1&pk=com\\.mu\\.cartoon\\.app&ts=\\d{13}&w=1080&x=7&v=a%26b\\+c"));
        }
        ClickUtil.clickDownX = -999;
    }

    @Test
    public void errorsReachTheListener() {
        // The "/api" case is an ad without an image.
        StandInApp.server.apiImages = false;
        // Each row gives a path, the code expected in the three onNo calls, and the code expected
        // in the one onError call. With apiImages false, /api yields 70008 and 70003.
        for (String[] c : new String[][]{{"/nope", "70001", "70002"}, {"/config", "10001", "10001"}, {"/api", "70008", "70003"}}) {
            Host.Recorder r = new Host.Recorder();
            showAll(url(c[0]), r);
            Host.until(() -> r.calls.size() == 4);
            // The four formats answer on OkHttp threads in any order, so the calls are sorted
            // before comparing, and "onError" sorts before "onNo".
            Collections.sort(r.calls);
            assertEquals(List.of("onError " + c[2], "onNo " + c[1], "onNo " + c[1], "onNo " + c[1]), r.calls);
        }
        shadowOf(app.getPackageManager()).removeActivity(new ComponentName("com.android.dialer", "com.android.dialer.Dialer"));
        JYOpenSDK.init(app, config);
        showAll(url("/api"), rec);
        // With the dialer activity removed and init run again, all four formats fail with 70009
        // inside the show calls themselves, since no wait comes before this assert. The unsorted
        // order shows that here splash, banner and interstitial use onNo while the feed uses
        // onError.
        assertEquals(List.of("onNo 70009", "onNo 70009", "onNo 70009", "onError 70009"), rec.calls);
    }

    private void showAll(String url, Host.Recorder r) {
        JYSplash.getInstance().showSplash(activity, box, url, API, r);
        ODBannerView.getInstance().showBanner(activity, box, url, API, r);
        ODInsertView.getInstance().showInsert(activity, url, API, r);
        JYInformation.getInstance().showInformation(activity, 0, url, API, 1, r);
    }

    @Test
    public void libraryPieces() throws IOException {
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Each request is stored as its token header, a space, then its body, so one string
            // checks both.
            got.add(ex.getRequestHeaders().getFirst("token") + " " + new String(ex.getRequestBody().readAllBytes()));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            AdRequestClient.getInstance().requestAd("http://127.0.0.1:" + server.getAddress().getPort() + "/ad", "spot", 4, new Callback() {
                @Override public void onFailure(Call call, IOException e) { }
                @Override public void onResponse(Call call, Response response) { response.close(); }
            });
            Host.until(() -> !got.isEmpty());
        } finally {
            // Stopping the server in finally frees the port even when until fails.
            server.stop(0);
        }
        assertTrue(got.get(0), got.get(0).startsWith("YOUR_TOKEN {"));
        // The body is JSON with the configured appId, the spot id and type passed to requestAd,
        // and a deviceId of 13 digits followed by 18 lowercase letters.
        assertTrue(got.get(0), got.get(0).contains("\"appId\":\"open-app\"") && got.get(0).contains("\"adSpotId\":\"spot\"")
                && got.get(0).contains("\"adSpotType\":4") && got.get(0).matches(".*\"deviceId\":\"\\d{13}[a-z]{18}\".*"));

        assertEquals("0c6cc52eb31d54658befa0e7d9447f53", MD5.md5("3"));
        assertEquals("", MD5.md5(""));

        View view = new View(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
        // A 16:9 ratio at width 720 gives a height of 720 * 9 / 16 = 405, which replaces the 1 by
        // 1 params.
        ViewGroup.LayoutParams params = JYInformation.applyAspectRatio(view, 720, 16, 9);
        assertEquals(720, params.width);
        assertEquals(405, params.height);

        SSWebView web = new SSWebView(activity);
        web.loadUrl("file:///android_asset/a.html");
        assertFalse(web.getSettings().getJavaScriptEnabled());
        web.loadUrl(url("/click"));
        assertEquals(url("/click"), shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        EmptyContainerFragment fragment = new EmptyContainerFragment();
        // commitNow adds the fragment at once into the container, found by the id that activity()
        // generated, so its view can be checked right away.
        activity.getSupportFragmentManager().beginTransaction().add(box.getId(), fragment).commitNow();
        assertSame(fragment.getView(), box.getChildAt(0));
        assertTrue(fragment.getView() instanceof FrameLayout);
    }
}
