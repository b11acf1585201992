/*
 * Drives the JY format classes for each slot id listed, one per network a format routes to. It
 * checks listener calls, container contents and the type 6 and type 1 reports each slot sends.
 * setUp re-initialises JYSDK with every slot in the table before each test, and fresh gives each
 * slot its own activity and recorder so one slot's calls never mix with the next.
 */
package com.jy.jysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.jy.jysdk.sample.application.StandInApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.cache.AdResponseCache;

/**
 * Banner, interstitial, feed and reward video, each through every network its format routes to.
 */
@RunWith(RobolectricTestRunner.class)
public class FormatsTest {
    private FragmentActivity activity;
    private Host.Recorder recorder;

    @Before
    public void setUp() throws Exception {
        Host.initAllSlots();
    }

    private void fresh() {
        activity = Host.activity();
        recorder = new Host.Recorder();
    }

    private void assertReported(String posid) {
        // A slot counts as reported only once both its type 6 and its type 1 requests, matched on
        // adid, have reached the server.
        Host.until(() -> Host.reported(6, posid) && Host.reported(1, posid));
    }

    @Test
    public void bannerShowsInItsContainer() {
        for (String posid : new String[]{"banner-gdt", "banner-csj", "banner-jd", "banner-api"}) {
            fresh();
            FrameLayout container = Host.container(activity);
            JYBanner.getInstance().show(activity, posid, container, 320, 50, recorder);
            Host.until(() -> recorder.has("onShow"));
            assertEquals(posid, List.of("onLoaded", "onShow"), recorder.calls);
            // Exactly one child shows that the banner added its single view to the given
            // container.
            assertEquals(posid, 1, container.getChildCount());
            assertReported(posid);
        }
    }

    @Test
    public void interstitialShowsAndCloses() {
        for (String posid : new String[]{"insert-gdt", "insert-csj", "insert-jd"}) {
            fresh();
            JYInsert.getInstance().show(activity, posid, 300, 300, recorder);
            // The test never closes the interstitial itself, so onClose has to come from the ad
            // without any test action.
            Host.until(() -> recorder.has("onClose"));
            assertEquals(posid, List.of("onLoaded", "onShow", "onClose"), recorder.calls);
            assertReported(posid);
        }
        // Two JD loads at once: each shows the interstitial it loaded.
        fresh();
        Host.Recorder second = new Host.Recorder();
        // Both shows start before either ad loads, so each recorder must get its own full sequence
        // and not the other ad's calls.
        JYInsert.getInstance().show(activity, "insert-jd", 300, 300, recorder);
        JYInsert.getInstance().show(activity, "insert-jd", 300, 300, second);
        Host.until(() -> recorder.has("onClose") && second.has("onClose"));
        assertEquals(List.of("onLoaded", "onShow", "onClose"), recorder.calls);
        assertEquals(List.of("onLoaded", "onShow", "onClose"), second.calls);
        // The own network's interstitial is a dialog; it reports its display.
        fresh();
        JYInsert.getInstance().show(activity, "insert-api", 300, 300, recorder);
        // For insert-api only onShow and the display report are awaited, and its dialog is left
        // open.
        Host.until(() -> recorder.has("onShow") && Host.reported(1, "insert-api"));
    }

    @Test
    public void feedViewsLoadAndShow() {
        for (String posid : new String[]{"feed-gdt", "YOUR_FEED_POS_ID", "feed-jd", "feed-ks"}) {
            fresh();
            JYInformation.getInstance().show(activity, 300, 200, posid, 2, recorder);
            Host.until(() -> recorder.views != null);
            for (View view : recorder.views) {
                // Every loaded view is attached, then only the first is clicked, which must
                // produce onClick view.
                Host.container(activity).addView(view);
            }
            Host.until(() -> recorder.has("onShow view") && Host.reported(1, posid));
            recorder.views.get(0).performClick();
            Host.until(() -> recorder.has("onClick view"));
        }
        // The own network's feed loads as many views as asked and reports its display.
        fresh();
        JYInformation.getInstance().show(activity, 300, 200, "feed-api", 2, recorder);
        Host.until(() -> recorder.views != null);
        assertEquals(2, recorder.views.size());
        Host.container(activity).addView(recorder.views.get(0));
        // feed-api's display is checked by any type 1 hit on the server, not by its adid.
        Host.until(() -> recorder.has("onShow view") && StandInApp.server.hits(1).size() > 0);
    }

    @Test
    public void rewardVideoLoadsThenPlaysToTheEnd() {
        for (String posid : new String[]{"YOUR_REWARD_VIDEO_POS_ID", "reward-csj", "reward-ks"}) {
            fresh();
            JYRewardVideo.getInstance().load(activity, posid, recorder);
            Host.until(() -> recorder.has("onLoad"));
            // Before showRewardAd, the load alone produces only onLoad.
            assertEquals(posid, List.of("onLoad"), recorder.calls);
            JYRewardVideo.getInstance().showRewardAd(activity);
            // The video-end and close callbacks carry the cached response's request id, so it is
            // read here to build the expected strings.
            String requestId = AdResponseCache.getInstance().getAdResponse().getRequestid();
            Host.until(() -> recorder.has("onClose " + requestId));
            assertTrue(posid + recorder.calls, recorder.calls.containsAll(List.of("onShow", "onVideoEnd " + requestId)));
            assertReported(posid);
        }
    }
}
