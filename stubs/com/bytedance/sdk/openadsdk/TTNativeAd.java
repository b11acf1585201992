package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) SDK's TTNativeAd (outside SDK, not served by any registry): the
 * self-rendered ad handed to NativeAdCallback. Nothing in the tree calls a member of it, so it has
 * none.
 */
public class TTNativeAd {

    TTNativeAd() {
    }
}
