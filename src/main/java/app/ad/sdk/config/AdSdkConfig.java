/*
 * Static holder shared across the SDK for the init config and the default screen width and height.
 */
package app.ad.sdk.config;

import com.jy.jysdk.JYAdConfig;

/**
 * JYSDK.init时保存的配置和屏幕宽高
 */
public class AdSdkConfig {
    public static JYAdConfig config;

    public static int defaultWidth;

    public static int defaultHeight;
}
