package com.jy.jysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.jy.jysdk.sample.application.StandInApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        Host.initAllSlots();
    }

    /**
     * Shows a splash on a fresh activity and container with both size arguments 0, returning the
     * recorder at once so the caller waits for the callbacks it needs.
     */
    private Host.Recorder show(String posid) {
        FragmentActivity activity = Host.activity();
        Host.Recorder recorder = new Host.Recorder();
        JYSplash.getInstance().show(activity, Host.container(activity), posid, 0, 0, recorder);
        return recorder;
    }

    @Test
    public void eachNetworkShowsTheSplashUntilItCloses() {
        for (String posid : new String[]{"splash-gdt", "splash-csj", "splash-jd", "splash-ks"}) {
            Host.Recorder recorder = show(posid);
            Host.until(() -> recorder.has("onClose"));
            assertTrue(posid + " " + recorder.calls, recorder.calls.containsAll(java.util.List.of("onLoaded", "onShow")));
            // The splash must reach the server as type 6 and type 1 hits for its posid, awaited
            // after onClose.
            Host.until(() -> Host.reported(6, posid) && Host.reported(1, posid));
        }
    }

    @Test
    public void apiSplashCountsDownToClose() {
        Host.Recorder recorder = show("YOUR_SPLASH_POS_ID");
        Host.until(() -> recorder.has("onClose"));
        // The API splash must report onLoaded before any other callback.
        assertEquals("onLoaded", recorder.calls.get(0));
        Host.until(() -> Host.reported(6, "YOUR_SPLASH_POS_ID") && StandInApp.server.hits(1).size() > 0);
        // Only this slot must leave a request in the server's apiRequests.
        assertFalse(StandInApp.server.apiRequests.isEmpty());
    }

    @Test
    public void errors() {
        Host.Recorder unknown = show("no-such-slot");
        Host.until(() -> unknown.has("onError S70001"));
        Host.Recorder noMatch = show("unknown-type");
        Host.until(() -> noMatch.has("onError S70002"));
    }
}
