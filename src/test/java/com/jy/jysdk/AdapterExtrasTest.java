/*
 * Exercises adapter calls that the JY format classes never make: AdLoader's full-screen video,
 * draw feed and native ad loads, and AdManager's express reward video. Each load is given a
 * fallback that records "onError fallback", so a fallback run would show up among the calls.
 */
package com.jy.jysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.ad.adapter.AdLoader;
import app.ad.adapter.AdManager;
import app.ad.sdk.core.model.AdSlotParser;

/** The adapter calls that no JY format reaches. */
@RunWith(RobolectricTestRunner.class)
public class AdapterExtrasTest {
    private FragmentActivity activity;
    private final Host.Recorder recorder = new Host.Recorder();

    @Before
    public void setUp() throws Exception {
        Host.initAllSlots();
        activity = Host.activity();
    }

    @Test
    public void csjFullScreenVideoLoadsThenPlays() {
        // Load and show are separate calls, and show is made only after onLoad. The video end and
        // the close carry an empty request id, hence the trailing spaces.
        AdLoader.getInstance().loadFullScreenVideo(activity, "fullscreen", "3002", "full", 1, recorder, () -> recorder.onError("fallback", ""));
        Host.until(() -> recorder.has("onLoad"));
        AdLoader.getInstance().showFullScreenVideo(activity);
        Host.until(() -> recorder.has("onClose "));
        assertEquals(List.of("onLoad", "onShow", "onVideoEnd ", "onClose "), recorder.calls);
    }

    @Test
    public void csjDrawFeedRendersAndPlays() {
        // Two draw ads of 300 by 400 are requested. Attaching the first view starts its video, and
        // the test waits for it to play to the end.
        AdLoader.getInstance().loadDrawFeedAd(activity, "3003", "draw", "draw", 2, 300, 400, recorder, () -> recorder.onError("fallback", ""));
        Host.until(() -> recorder.views != null);
        assertEquals(2, recorder.views.size());
        Host.container(activity).addView(recorder.views.get(0));
        Host.until(() -> recorder.has("onVideoAdComplete"));
        assertTrue(recorder.calls.containsAll(List.of("onAdShow", "onVideoAdStartPlay")));
    }

    @Test
    public void csjNativeAdReachesItsCallback() {
        List<TTNativeAd> loaded = new ArrayList<>();
        // The native load hands its ad list to loaded::addAll, so a non-empty list shows that the
        // callback ran.
        AdLoader.getInstance().loadNativeAd(activity, AdSlotParser.getAdSlot("YOUR_FEED_POS_ID"), 320, 640, loaded::addAll, () -> recorder.onError("fallback", ""));
        Host.until(() -> !loaded.isEmpty());
    }

    @Test
    public void gdtExpressRewardLoadsThenPlays() {
        AdManager.getInstance().loadExpressRewardVideo(activity, false, AdSlotParser.getAdSlot("YOUR_REWARD_VIDEO_POS_ID"), 1, recorder, () -> recorder.onError("fallback", ""));
        Host.until(() -> recorder.has("onLoad"));
        AdManager.getInstance().showExpressRewardVideo(activity);
        // The close carries a request id the test does not know, so any call starting with
        // "onClose " counts.
        Host.until(() -> recorder.calls.stream().anyMatch(call -> call.startsWith("onClose ")));
        assertTrue(recorder.calls.toString(), recorder.calls.contains("onShow"));
    }
}
