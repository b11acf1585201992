package com.jy.jysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.jy.jyopensdk.muad.adnet.http.obj.ResponObj;
import com.jy.jyopensdk.muad.adnet.http.report.ClickUtil;
import com.jy.jyopensdk.muad.adnet.http.report.ReportUtil;
import com.jy.jyopensdk.muad.adnet.http.util.OkHttpUtil;
import com.jy.jysdk.sample.application.StandInApp;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.ad.sdk.core.model.AdSlot2;
import app.ad.sdk.core.model.AdSlotParser;
import app.ad.sdk.util.ParamUtil;
import app.cache.AdResponseCache;
import app.click.ClickInfoFactory;
import app.click.ClickReporter;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

/** The slot choice, the fallback and the errors the formats rest on, and the event reports. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts with every slot of the config ready rather
        // than relying on what an earlier test loaded.
        Host.initAllSlots();
    }

    @Test
    public void slotChoiceWeighsEntriesAndSkipsTriedOnes() {
        // Twenty draws must all return "always", so a weighted choice that only sometimes lands on
        // that entry shows up as a failure.
        for (int i = 0; i < 20; i++) {
            assertEquals("always", AdSlotParser.getAdSlot("weighted").getAdId());
        }
        // All weights 0: the first entry; a tried skid is skipped; none left or no slot: null.
        assertEquals("no-posid", AdSlotParser.getAdSlot("fallback").getAdId());
        List<String> tried = new ArrayList<>(List.of("no-posid"));
        AdSlot2 slot = AdSlotParser.getAdSlot("fallback", tried);
        assertEquals("fallback-csj", slot.getAdId());
        assertEquals("fallback", slot.getPlaceId());
        // Picking an entry is also expected to copy the cached response's request id into
        // ParamUtil's requestId param.
        assertEquals(AdResponseCache.getInstance().getAdResponse().getRequestid(), ParamUtil.getParam("requestId"));
        tried.add("fallback-csj");
        assertNull(AdSlotParser.getAdSlot("fallback", tried));
        assertNull(AdSlotParser.getAdSlot("no-such-slot"));
        // The API flag comes from the slot entry itself; the reward video test below relies on
        // this slot being an API one.
        assertTrue(AdSlotParser.getAdSlot("banner-api").isApiAd());
    }

    @Test
    public void formatsFallBackOrReportErrors() {
        // An entry without a position id hands the show to the slot's next entry, once.
        FragmentActivity activity = Host.activity();
        // The banner shows through the fallback entry, so the recorder must hold exactly onLoaded
        // then onShow, with no error from the entry without a position id.
        Host.Recorder recorder = new Host.Recorder();
        JYBanner.getInstance().show(activity, "fallback", Host.container(activity), 320, 50, recorder);
        Host.until(() -> recorder.has("onShow"));
        assertEquals(List.of("onLoaded", "onShow"), recorder.calls);

        Host.Recorder insert = new Host.Recorder();
        JYInsert.getInstance().show(activity, "fallback", 300, 300, insert);
        Host.until(() -> insert.has("onClose"));
        assertEquals(List.of("onLoaded", "onShow", "onClose"), insert.calls);
        Host.Recorder feed = new Host.Recorder();
        JYInformation.getInstance().show(activity, 300, 200, "fallback", 1, feed);
        // The feed is awaited by its views arriving rather than by a callback name.
        Host.until(() -> feed.views != null);
        Host.Recorder splash = new Host.Recorder();
        JYSplash.getInstance().show(activity, Host.container(activity), "fallback", 0, 0, splash);
        Host.until(() -> splash.has("onClose"));
        Host.Recorder reward = new Host.Recorder();
        JYRewardVideo.getInstance().load(activity, "fallback", reward);
        Host.until(() -> reward.has("onLoad"));
        // These three waits do not check for errors, so this loop fails with the recorded calls in
        // the message if a fallback reported one.
        for (Host.Recorder r : List.of(feed, splash, reward)) {
            assertTrue(r.calls.toString(), r.calls.stream().noneMatch(call -> call.startsWith("onError")));
        }

        Host.Recorder none = new Host.Recorder();
        JYInsert.getInstance().show(activity, "empty-only", 300, 300, none);
        // A slot left with no usable entry ends in S70002, the same code SplashTest expects for a
        // slot of an unknown type.
        Host.until(() -> none.has("onError S70002"));
        // The reward video has no own-network format, and answers an unknown slot like the others.
        Host.Recorder api = new Host.Recorder();
        JYRewardVideo.getInstance().load(activity, "banner-api", api);
        Host.until(() -> api.has("onError S70002"));
        Host.Recorder unknown = new Host.Recorder();
        JYRewardVideo.getInstance().load(activity, "no-such-slot", unknown);
        Host.until(() -> unknown.has("onError S70001"));

        // A KS load that throws (its posid is no number) ends in S70000 too.
        Host.Recorder ksSplash = new Host.Recorder();
        JYSplash.getInstance().show(activity, Host.container(activity), "ks-bad-posid", 0, 0, ksSplash);
        Host.Recorder ksFeed = new Host.Recorder();
        JYInformation.getInstance().show(activity, 300, 200, "ks-bad-posid", 1, ksFeed);
        Host.Recorder ksReward = new Host.Recorder();
        JYRewardVideo.getInstance().load(activity, "ks-bad-posid", ksReward);
        Host.until(() -> ksSplash.has("onError S70000") && ksFeed.has("onError S70000") && ksReward.has("onError S70000"));

        // A network that fails to load (its SDK not initialised) ends in S70000.
        GDTADManager.initialised = false;
        // The flag is not reset here; each fresh app start clears it in StandInApp.freshProcess
        // before the SDK initialises the networks again.
        Host.Recorder failed = new Host.Recorder();
        JYInformation.getInstance().show(activity, 300, 200, "feed-gdt", 1, failed);
        Host.until(() -> failed.has("onError S70000"));

        // A closed activity gets S70070.
        activity.finish();
        Host.Recorder closed = new Host.Recorder();
        // reward-csj loads in showFromAWorkerThread, so here S70070 can only come from the
        // finished activity.
        JYRewardVideo.getInstance().load(activity, "reward-csj", closed);
        Host.until(() -> closed.has("onError S70070"));
    }

    @Test
    public void clickAndShowReachTheSlotsTrackingUrls() {
        AdSlot2 slot = AdSlotParser.getAdSlot("banner-gdt");
        // A null argument to buildClickInfo is enough for these reports. The waits below expect
        // the show report as type 0 hits and the cache report as type 1 hits for this posid.
        ClickReporter.getInstance().reportAdShow(slot, ClickInfoFactory.buildClickInfo(null));
        ClickReporter.getInstance().reportAdCache(slot, ClickInfoFactory.buildClickInfo(null));
        Host.until(() -> Host.reported(0, "banner-gdt") && Host.reported(1, "banner-gdt"));
        // The request id is read from the slot because each type 0 hit must carry it in both the
        // query and the body.
        String reqId = slot.getReqId();
        for (com.jy.standin.StandInAdServer.Hit hit : StandInApp.server.hits(0)) {
            // method 1: POST with the encrypted body, which the server could decode.
            assertEquals("POST", hit.method);
            // The ts value must be 13 digits, the length of a current epoch time in milliseconds.
            assertTrue(hit.query, hit.query.matches("reqid=" + reqId + "&adid=banner-gdt&ts=\\d{13}"));
            assertTrue(hit.body, hit.body.contains("\"showad\":\"banner-gdt\"") && hit.body.contains("\"reqid\":\"" + reqId + "\""));
        }
        // The cache report, unlike the show report, must arrive as a GET.
        assertEquals("GET", StandInApp.server.hits(1).get(0).method);
    }

    @Test
    public void showFromAWorkerThread() throws Exception {
        FragmentActivity activity = Host.activity();
        android.widget.FrameLayout container = Host.container(activity);
        Host.Recorder banner = new Host.Recorder(), insert = new Host.Recorder(), splash = new Host.Recorder(),
                feed = new Host.Recorder(), reward = new Host.Recorder();
        List<Throwable> thrown = Collections.synchronizedList(new ArrayList<>());
        Thread worker = new Thread(() -> {
            JYBanner.getInstance().show(activity, "banner-gdt", container, 320, 50, banner);
            JYInsert.getInstance().show(activity, "insert-gdt", 300, 300, insert);
            JYSplash.getInstance().show(activity, container, "splash-csj", 0, 0, splash);
            JYInformation.getInstance().show(activity, 300, 200, "feed-gdt", 1, feed);
            JYRewardVideo.getInstance().load(activity, "reward-csj", reward);
        });
        worker.setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
        worker.start();
        // Joining before the assert makes sure that thrown holds every exception the worker could
        // raise.
        worker.join();
        assertEquals(List.of(), thrown);
        // The callbacks must still arrive after the worker has ended.
        Host.until(() -> banner.has("onShow") && insert.has("onClose") && splash.has("onClose")
                && feed.views != null && reward.has("onLoad"));
    }

    @Test
    public void trackingUrlsKeepTheServersEscapes() {
        // An escaped '&' and a '+' stay as written and escaped macros are still filled; a stray '%'
        // in the first URL does not stop the second.
        ResponObj<?> ad = new Gson().fromJson("{\"ad_list\":[{\"trackings\":[{\"type\":0,\"method\":0,\"trackingurls\":[\""
                + StandInApp.server.url("/track/0?p=100%") + "\",\"" + StandInApp.server.url("/track/0?v=a%26b+c&ts=%7B%7BTIMESTAMP%7D%7D&id={{ADID}}")
                + "\"]}]}]}", ResponObj.class);
        // Replacing the slot's trackings makes the show report target only the two URLs parsed
        // above.
        AdSlot2 slot = AdSlotParser.getAdSlot("banner-gdt");
        slot.trackings = ad.getAd_list().get(0).getTrackings();
        ClickReporter.getInstance().reportAdShow(slot, ClickInfoFactory.buildClickInfo(null));
        Host.until(() -> StandInApp.server.hits(0).size() > 0);
        // The first type 0 hit is expected to be the second URL's.
        String query = StandInApp.server.hits(0).get(0).query;
        // Worked through: %26 and + stay as sent (the \\+ in the pattern is a literal plus), the
        // escaped {{TIMESTAMP}} becomes a 13-digit millisecond time, and {{ADID}} becomes
        // banner-gdt.
        assertTrue(query, query.matches("v=a%26b\\+c&ts=\\d{13}&id=banner-gdt"));
    }

    @Test
    public void failedGetReportsLeaveNoUncaughtException() throws Exception {
        // Both reporters send a GET (method 0) to a path the server answers with 404.
        ResponObj<?> ad = new Gson().fromJson("{\"requestid\":\"q\",\"ad_list\":[{\"materials\":[{}],\"trackings\":"
                + "[{\"type\":6,\"method\":0,\"trackingurls\":[\"" + StandInApp.server.url("/missing") + "\"]}]}]}", ResponObj.class);
        AdSlot2 slot = AdSlotParser.getAdSlot("banner-gdt");
        // The type 6 tracking URL, like the load report's, points at /missing, so both GETs get a
        // 404.
        slot.trackings = ad.getAd_list().get(0).getTrackings();
        // OkHttp's threads come from a known pool, so joining them waits for any uncaught handler.
        List<Thread> threads = Collections.synchronizedList(new ArrayList<>());
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r);
            threads.add(thread);
            return thread;
        });
        OkHttpUtil http = OkHttpUtil.getInstance();
        OkHttpClient client = http.mOkHttpClient;
        // Only the dispatcher is swapped, so the calls run on this pool. The old client is kept
        // and restored in the finally block, or later tests would keep this pool.
        http.mOkHttpClient = client.newBuilder().dispatcher(new Dispatcher(pool)).build();
        List<Throwable> uncaught = Collections.synchronizedList(new ArrayList<>());
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // OkHttp worker threads have no handler of their own here, so an exception escaping a
        // callback reaches this default handler and lands in uncaught.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            ReportUtil.getInstance().reportLoadAD(ad, ClickUtil.getClickInfo(null));
            ClickReporter.getInstance().reportMetaTime(slot, ClickInfoFactory.buildClickInfo(null));
            pool.shutdown();
            // Shutdown lets the queued calls finish; awaitTermination fails the test if they take
            // more than ten seconds.
            assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS));
            for (Thread thread : threads) {
                thread.join(10000);
            }
            // Two completed tasks means one call for each report, so neither report was skipped.
            assertEquals(2, pool.getCompletedTaskCount());
        } finally {
            // Restoring happens even when an assert fails, so the replaced handler and client
            // never leak into other tests.
            Thread.setDefaultUncaughtExceptionHandler(handler);
            http.mOkHttpClient = client;
        }
        assertEquals(List.of(), uncaught);
    }
}
