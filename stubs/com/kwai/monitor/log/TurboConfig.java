package com.kwai.monitor.log;

import android.content.Context;

/** Stand-in for the Kuaishou monitor's TurboConfig (outside SDK, not served by any registry): holds what its builder is given. */
public class TurboConfig {
    public Context context;
    public String appId;
    public String appName;

    public static class TurboConfigBuilder {
        private final TurboConfig config = new TurboConfig();

        public static TurboConfigBuilder create(Context context) {
            TurboConfigBuilder builder = new TurboConfigBuilder();
            builder.config.context = context;
            return builder;
        }

        public TurboConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public TurboConfigBuilder setAppName(String appName) {
            config.appName = appName;
            return this;
        }

        public TurboConfig build() {
            return config;
        }
    }
}
