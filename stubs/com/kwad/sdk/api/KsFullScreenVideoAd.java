package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd (outside SDK, not served by any
 * registry): only the type is named by the callers (a field nothing loads or shows).
 */
public interface KsFullScreenVideoAd {
}
