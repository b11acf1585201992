/*
 * Callback interface that receives the list of native ad objects once they have loaded.
 */
package app.ad.sdk;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

/**
 * 穿山甲自渲染广告加载结果
 */
public interface NativeAdCallback {
    void onNativeAdLoad(List<TTNativeAd> ads);
}
