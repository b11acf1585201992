/*
 * Lets tests step the Robolectric main looper until a condition holds. It also provides a
 * FragmentActivity whose content is one FrameLayout, a JYSDK re-initialised with every slot id
 * from slot-table.json, a lookup of reports on StandInApp's server, and a Recorder that turns
 * listener calls into strings. Tests call initAllSlots in setUp, then activity and container, then
 * wait with until on the recorder or on reported.
 */
package com.jy.jysdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonParser;
import com.jy.jysdk.adnet.http.request.SlotInfo;
import com.jy.jysdk.sample.application.StandInApp;
import com.jy.standin.StandInAdServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.cache.AdResponseCache;

/**
 * What the tests share: waiting on the main looper, an activity with an ad container, the SDK
 * initialised for every slot of the stand-in server's table, and a listener that records calls.
 */
public class Host {

    /**
     * Runs the main looper, 100 ms of its clock a step, until the condition holds (OkHttp answers on
     * its own threads).
     */
    public static void until(BooleanSupplier condition) {
        // The 10-second limit is wall-clock time, while each step moves the looper's own clock by
        // 100 ms. A 4-second countdown therefore takes about 40 steps.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // The 5 ms sleep gives OkHttp threads real time to answer between steps.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // This idle also runs when the condition was true from the start. It runs tasks that are
        // already due, so callbacks posted with the one that met the condition have run before the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static FragmentActivity activity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // A generated id lets fragment transactions target this container by id.
        container.setId(View.generateViewId());
        activity.setContentView(container);
        return activity;
    }

    public static FrameLayout container(FragmentActivity activity) {
        // The cast expects the content view to be the FrameLayout that activity() set.
        return (FrameLayout) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Waits for App's config, then initialises JYSDK again naming every slot of the table. */
    public static void initAllSlots() throws IOException {
        // The init below starts only once AdResponseCache already holds ads from App's startup.
        until(() -> AdResponseCache.getInstance().hasAds());
        List<SlotInfo> slots = new ArrayList<>();
        for (String posid : JsonParser.parseString(StandInApp.resource("/slot-table.json")).getAsJsonObject().keySet()) {
            // Each top-level key of the table becomes one slot id, paired with 0.
            slots.add(new SlotInfo(posid, 0));
        }
        JYSDK.getInstance().init(RuntimeEnvironment.getApplication(), new JYAdConfig.Builder()
                .appId("test-app").appName("JYSDK Test").applicationId("com.jy.jysdk")
                .versionName("1.0.0").channelId("TEST").slotInfos(slots).debug(true).build());
        // The wait ends when the cache holds one ad entry per slot; a table with 20 keys waits for
        // a count of 20.
        until(() -> AdResponseCache.getInstance().getAdCount() == slots.size());
    }

    /** Whether a report of this type for this slot (its {{ADID}}) reached the stand-in server. */
    public static boolean reported(int type, String placeId) {
        synchronized (StandInApp.server) {
            for (StandInAdServer.Hit hit : StandInApp.server.hits(type)) {
                // The trailing & stops a slot id from matching a longer one: banner-csj does not
                // match adid=banner-csj2&.
                if (hit.query.contains("adid=" + placeId + "&")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Records every listener call as a string, e.g. "onError S70001". */
    public static class Recorder implements JYListener, JYVideoListener, JYInformationListener, JYDrawInformationListener,
            com.jy.jyopensdk.util.JYListener {
        /**
         * Each string is the callback name plus a suffix: an error or no-fill code, a request id,
         * a view count, or "view" for the View overloads.
         */
        public final List<String> calls = new ArrayList<>();
        public List<View> views;

        /**
         * add and has share the recorder's lock, since SDK callbacks may arrive off the test
         * thread.
         */
        private synchronized void add(String call) {
            calls.add(call);
        }

        public synchronized boolean has(String call) {
            return calls.contains(call);
        }

        @Override public void onLoaded() { add("onLoaded"); }
        @Override public void onShow() { add("onShow"); }
        @Override public void onClick() { add("onClick"); }
        @Override public void onClose() { add("onClose"); }
        @Override public void onNo(int code, String msg) { add("onNo " + code); }
        /**
         * Only the code is kept; the message is dropped.
         */
        @Override public void onError(String code, String message) { add("onError " + code); }
        @Override public void onLoad() { add("onLoad"); }
        @Override public void onClose(String requestId) { add("onClose " + requestId); }
        @Override public void onVideoEnd(String requestId) { add("onVideoEnd " + requestId); }
        /**
         * views is set before the loadSuccess entry is added, so tests wait on views != null and
         * then use the list.
         */
        @Override public void loadSuccess(List<View> views) { this.views = views; add("loadSuccess " + views.size()); }
        @Override public void onClose(View view) { add("onClose view"); }
        @Override public void onVideoPlayError(View view, String code, String msg) { add("onVideoPlayError " + code); }
        @Override public void onClick(View view) { add("onClick view"); }
        @Override public void onShow(View view) { add("onShow view"); }
        @Override public void onRenderSuess(View view) { add("onRenderSuess"); }
        @Override public void onRenderFail(View view) { add("onRenderFail"); }
        @Override public void onAdShow(View view) { add("onAdShow"); }
        @Override public void onAdClicked(View view) { add("onAdClicked"); }
        @Override public void onVideoAdStartPlay() { add("onVideoAdStartPlay"); }
        @Override public void onVideoAdPaused() { add("onVideoAdPaused"); }
        @Override public void onVideoAdContinuePlay() { add("onVideoAdContinuePlay"); }
        @Override public void onVideoAdComplete() { add("onVideoAdComplete"); }
    }
}
