/*
 * Settings for JYSDK. Builder writes straight into the one JYAdConfig it owns, and build returns
 * that same object each time. A setter called after build therefore changes the config already
 * returned, and two build calls yield the same instance. DataManager reads the app id, version
 * name, channel id and slotInfos from it.
 */
package com.jy.jysdk;

import com.jy.jysdk.adnet.http.request.SlotInfo;

import java.util.List;

/**
 * JYSDK初始化配置，由Builder创建
 */
public class JYAdConfig {
    public String appId;
    public String appName;
    public String applicationId;
    public String versionName;
    public String channelId;
    public boolean debug;
    /**
     * Stored by reference; DataManager sends this list as the slots of the init request.
     */
    public List<SlotInfo> slotInfos;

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

    public List<SlotInfo> getSlotInfos() {
        return slotInfos;
    }

    public static class Builder {
        /**
         * Created with the builder, so every build call hands back this object.
         */
        public final JYAdConfig config = new JYAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder applicationId(String applicationId) {
            config.applicationId = applicationId;
            return this;
        }

        public Builder versionName(String versionName) {
            config.versionName = versionName;
            return this;
        }

        public Builder channelId(String channelId) {
            config.channelId = channelId;
            return this;
        }

        public Builder slotInfos(List<SlotInfo> slotInfos) {
            config.slotInfos = slotInfos;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public JYAdConfig build() {
            return config;
        }
    }
}
