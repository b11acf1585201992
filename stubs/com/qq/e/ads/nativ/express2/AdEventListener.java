package com.qq.e.ads.nativ.express2;

/**
 * Stand-in for the GDT SDK's express2 AdEventListener (outside SDK, not served by any registry):
 * events of one NativeExpressADData2.
 */
public interface AdEventListener {
    void onClick();

    void onExposed();

    void onRenderSuccess();

    void onRenderFail();

    void onAdClosed();
}
