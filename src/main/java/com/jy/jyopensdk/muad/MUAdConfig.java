/*
 * Settings object for the open SDK. Builder collects the app id, names, version, channel and debug
 * flag, and build copies them into a new MUAdConfig that has no setters. Each build call makes a
 * separate instance, so later builder changes leave configs already built untouched. Builder
 * fields that were never set are copied as null, and debug as false.
 */
package com.jy.jyopensdk.muad;

/**
 * 开放SDK的配置参数，通过Builder创建后传给JYOpenSDK.init。
 */
public class MUAdConfig {
    private String appId;
    private String appName;
    private String applicationId;
    private String versionName;
    private String channelId;
    private boolean debug;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChannelId() {
        return channelId;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Each setter returns the same builder so calls can be chained.
     */
    public static class Builder {
        private String appId;
        private String appName;
        private String applicationId;
        private String versionName;
        private String channelId;
        private boolean debug;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder applicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder versionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * No field is validated; missing values pass through as null.
         */
        public MUAdConfig build() {
            MUAdConfig config = new MUAdConfig();
            config.appId = appId;
            config.appName = appName;
            config.applicationId = applicationId;
            config.versionName = versionName;
            config.channelId = channelId;
            config.debug = debug;
            return config;
        }
    }
}
