package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK's KsVideoPlayConfig (outside SDK, not served by any registry): an empty play config. */
public class KsVideoPlayConfig {

    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
