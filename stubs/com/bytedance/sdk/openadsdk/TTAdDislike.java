package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the CSJ (Pangle) SDK's TTAdDislike (outside SDK, not served by any registry):
 * holds the dislike callback type. The placeholder ads offer no dislike choice, so nothing calls
 * it.
 */
public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
