/*
 * Imitates the express ad with a solid-colour FrameLayout: rendering and attaching to a window
 * both lead to one expose step, which posts onAdShow and then, if a video listener is set, a fixed
 * load, start and complete sequence to the main looper; the exposed flag never resets, so this
 * runs at most once per ad.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the CSJ (Pangle) SDK's TTNativeExpressAd (outside SDK, not served by any registry):
 * the express view is a one-colour placeholder. render answers onRenderSuccess (with the slot's
 * express size) on the main looper; onAdShow follows once the rendered view is attached to a
 * window, and then, when a video listener is set (draw feed), the video plays through:
 * onVideoLoad, onVideoAdStartPlay, onVideoAdComplete. showInteractionExpressAd lays the view over
 * the activity: onAdShow, then onAdDismiss (the view is then removed). A click on the view fires
 * onAdClicked. destroy drops the listeners.
 */
public class TTNativeExpressAd {

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    private final AdSlot adSlot;
    private final FrameLayout expressView;
    private ExpressAdInteractionListener listener;
    private ExpressVideoAdListener videoListener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public boolean canInterruptVideoPlay;
    private boolean rendered;
    private boolean exposed;

    TTNativeExpressAd(Context context, AdSlot adSlot) {
        this.adSlot = adSlot;
        expressView = new FrameLayout(context);
        expressView.setBackgroundColor(TTAdSdk.PLACEHOLDER_COLOR);
        expressView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, 0);
            }
        });
        expressView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (rendered) {
                    expose();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener videoListener) {
        this.videoListener = videoListener;
    }

    public void setCanInterruptVideoPlay(boolean canInterruptVideoPlay) {
        this.canInterruptVideoPlay = canInterruptVideoPlay;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public View getExpressAdView() {
        return expressView;
    }

    public void render() {
        TTAdSdk.post(() -> {
            rendered = true;
            if (listener != null) {
                listener.onRenderSuccess(expressView, adSlot.expressWidth, adSlot.expressHeight);
            }
            if (expressView.isAttachedToWindow()) {
                expose();
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        activity.addContentView(expressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        expose();
        TTAdSdk.post(() -> {
            TTAdSdk.uncover(expressView);
            if (listener instanceof AdInteractionListener) {
                ((AdInteractionListener) listener).onAdDismiss();
            }
        });
    }

    public void destroy() {
        listener = null;
        videoListener = null;
        dislikeCallback = null;
    }

    private void expose() {
        if (exposed) {
            return;
        }
        exposed = true;
        TTAdSdk.post(() -> {
            if (listener != null) {
                listener.onAdShow(expressView, 0);
            }
        });
        TTAdSdk.post(() -> {
            if (videoListener != null) {
                videoListener.onVideoLoad();
            }
        });
        TTAdSdk.post(() -> {
            if (videoListener != null) {
                videoListener.onVideoAdStartPlay();
            }
        });
        TTAdSdk.post(() -> {
            if (videoListener != null) {
                videoListener.onVideoAdComplete();
            }
        });
    }
}
