/*
 * Rewarded-video event callbacks; errors arrive as a string code and message, and implementations
 * are typed Serializable.
 */
package com.jy.jysdk;

import java.io.Serializable;

/**
 * 激励视频回调；onClose和onVideoEnd带回本次请求的requestId
 */
public interface JYVideoListener extends Serializable {
    void onLoad();

    void onShow();

    void onClick();

    void onClose(String requestId);

    void onVideoEnd(String requestId);

    void onError(String code, String message);
}
