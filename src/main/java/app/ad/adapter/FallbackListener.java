/*
 * Called when an ad request errors or returns no ads.
 */
package app.ad.adapter;

public interface FallbackListener {
    void onFallback();
}
