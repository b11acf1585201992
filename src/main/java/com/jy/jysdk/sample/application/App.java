/*
 * Application entry point for the sample. On creation it keeps a static reference to itself, turns
 * on SDK debug mode and initialises JYSDK with an app config that lists three ad slots.
 */
package com.jy.jysdk.sample.application;

import com.jy.jysdk.JYAdConfig;
import com.jy.jysdk.JYSDK;
import com.jy.jysdk.adnet.http.request.SlotInfo;
import com.jy.jysdk.sample.BuildConfig;

import java.util.ArrayList;
import java.util.List;

public class App extends BaseApplication {
    private static App instance;
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set only in onCreate, so getInstance returns null before the application has
        // been created.
        instance = this;
        JYSDK.getInstance().setIsDebug(true);
        List<SlotInfo> slotInfos = new ArrayList<>();
        // Each slot pairs a position id from PositionId with an integer code.
        slotInfos.add(new SlotInfo(PositionId.SPLASH_POS_ID, 4));
        slotInfos.add(new SlotInfo(PositionId.REWARD_VIDEO_AD_POS_ID, 6));
        slotInfos.add(new SlotInfo(PositionId.FEED_POS_ID, 3));

        JYAdConfig config = new JYAdConfig.Builder()
                .appId(PositionId.APP_ID)
                .appName("塔防别囧张")
                .applicationId(getPackageName())
                .versionName("1.0.0")
                .channelId(BuildConfig.CHANNELID)
                .slotInfos(slotInfos)
                .debug(true)
                .build();
        JYSDK.getInstance().init(this, config);
    }
}
