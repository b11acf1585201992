package com.jy.jysdk;

import static org.junit.Assert.assertEquals;

import com.qq.e.comm.managers.GDTADManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cache.AdResponseCache;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void appInitFetchesConfigAndCachesIt() {
        Host.until(() -> AdResponseCache.getInstance().hasAds());
        assertEquals(3, AdResponseCache.getInstance().getAdCount());
        // The slots' networks are initialised from the config once it is cached.
        Host.until(() -> GDTADManager.initialised);
        // A fresh cache (a new process) restores the stored config.
        AdResponseCache.instance = null;
        assertEquals("YOUR_SPLASH_POS_ID", AdResponseCache.getInstance().getAdResponse().getAd_list().get(0).getPosid());
    }
}
