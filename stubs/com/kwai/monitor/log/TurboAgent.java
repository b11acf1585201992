package com.kwai.monitor.log;

/** Stand-in for the Kuaishou monitor's TurboAgent (outside SDK, not served by any registry): init keeps the config and does nothing else. */
public class TurboAgent {
    public static TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
    }
}
