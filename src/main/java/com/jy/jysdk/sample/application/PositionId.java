/*
 * Holds the app id and the splash, reward video and feed position ids that App passes to JYSDK.
 */
package com.jy.jysdk.sample.application;

public class PositionId {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";
    public static final String REWARD_VIDEO_AD_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";
    public static final String FEED_POS_ID = "YOUR_FEED_POS_ID";
}
