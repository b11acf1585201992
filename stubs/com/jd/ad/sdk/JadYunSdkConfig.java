package com.jd.ad.sdk;

import com.jd.ad.sdk.widget.JadCustomController;

/** Stand-in for the JD ad SDK's JadYunSdkConfig (outside SDK, not served by any registry): holds what its Builder is given. */
public class JadYunSdkConfig {
    public String appId;
    public boolean enableLog;
    public JadCustomController customController;

    public static class Builder {
        private final JadYunSdkConfig config = new JadYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            config.enableLog = enableLog;
            return this;
        }

        public Builder setCustomController(JadCustomController customController) {
            config.customController = customController;
            return this;
        }

        public JadYunSdkConfig build() {
            return config;
        }
    }
}
