package com.jd.ad.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.ad.sdk.imp.JadListener;

/**
 * Stand-in for the JD ad SDK's JadYunSdk (outside SDK, not served by any registry): init keeps the
 * config and sets the "initialised" flag; loads made before it fail through onAdLoadFailed.
 */
public class JadYunSdk {
    /** Colour of every JD placeholder ad view. */
    public static final int PLACEHOLDER_COLOR = 0xFFE1251B;
    public static final int ERROR_NOT_INIT = -1;
    public static final String ERROR_NOT_INIT_MSG = "JadYunSdk not initialised";

    public static boolean initialised;
    public static JadYunSdkConfig config;

    public static void init(Application application, JadYunSdkConfig sdkConfig) {
        config = sdkConfig;
        initialised = true;
    }

    /**
     * The load of every JD format: before init, onAdLoadFailed; else onAdLoadSuccess, then
     * onAdRenderSuccess with a one-colour placeholder view (returned) whose click reports
     * onAdClicked. With exposeOnAttach, its first attach to a window reports onAdExposure, and
     * with dismissAfterExposure a posted onAdDismissed follows (a viewer who watches to the end).
     */
    public static View load(Context context, final JadListener listener, boolean exposeOnAttach, final boolean dismissAfterExposure) {
        if (!initialised) {
            post(() -> listener.onAdLoadFailed(ERROR_NOT_INIT, ERROR_NOT_INIT_MSG));
            return null;
        }
        final FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(PLACEHOLDER_COLOR);
        view.setOnClickListener(v -> listener.onAdClicked());
        if (exposeOnAttach) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    listener.onAdExposure();
                    if (dismissAfterExposure) {
                        post(listener::onAdDismissed);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        post(listener::onAdLoadSuccess);
        post(() -> listener.onAdRenderSuccess(view));
        return view;
    }

    /** Runs r on the main looper, as every JD callback arrives. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
